/*
 * Declares a Spring Cloud OpenFeign client: each call becomes an HTTP request to base-service-oss
 * under the ossConfig path, with arguments sent as request parameters and the reply decoded into a
 * ResultBean.
 */
package com.quatatec.baseservice.oss.remote;

import com.quatatec.baseservice.oss.bean.ResultBean;
import com.quatatec.baseservice.oss.dto.OssSTSAccessRspDto;
import com.quatatec.baseservice.oss.dto.OssUpdatePresignedUrlRspDto;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Feign client for the OSS configuration endpoints of base-service-oss.
 */
@FeignClient(value = "base-service-oss", contextId = "ossConfigRemote", path = "/base-service-oss.api/ossConfig")
public interface OssConfigRemote {

    /**
     * Sent as POST with type as a request parameter; the reply wraps the STS access DTO.
     */
    @RequestMapping(value = "getSTSAccess", method = RequestMethod.POST)
    ResultBean<OssSTSAccessRspDto> getSTSAccess(@RequestParam("type") Integer type);

    /**
     * Also POST; the signature comes back as a plain string inside ResultBean.
     */
    @RequestMapping(value = "getSignature", method = RequestMethod.POST)
    ResultBean<String> getSignature(@RequestParam("type") Integer type);

    /**
     * No method is set here, so Feign's Spring MVC contract sends GET, with type and fileUrl
     * encoded into the query string.
     */
    @RequestMapping("generatePresignedUrl")
    ResultBean<String> generatePresignedUrl(@RequestParam("type") Integer type,
                                            @RequestParam("fileUrl") String fileUrl);

    /**
     * Likewise sent as GET; fileName goes as a query parameter and the reply wraps the update
     * presigned URL DTO.
     */
    @RequestMapping("generateUpdatePresignedUrl")
    ResultBean<OssUpdatePresignedUrlRspDto> generateUpdatePresignedUrl(@RequestParam("type") Integer type,
                                                                       @RequestParam("fileName") String fileName);
}
