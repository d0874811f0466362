/*
 * Declares a Spring Cloud OpenFeign client for the "base-service-oss" service, where Feign builds
 * each HTTP request from the annotations on each method. Uploads are sent by POST, either as a
 * JSON body holding base64 content or as multipart form data. Picture lookups are sent by GET with
 * query parameters naming the account, the source picture URL and the output format. Every call
 * returns a ResultBean wrapping a String.
 */
package com.quatatec.baseservice.oss.remote;

import com.quatatec.baseservice.oss.bean.ResultBean;
import com.quatatec.baseservice.oss.dto.OssUploadReqDto;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * The path is prefixed to every mapping below, and contextId keeps this client's bean distinct
 * from other Feign clients for the same service name.
 */
@FeignClient(value = "base-service-oss", contextId = "ossServiceRemote", path = "/base-service-oss.api/oss")
public interface OssServiceRemote {
    /**
     * @Description: base64上传图片
     * @Param: [ossUploadReqDto]
     */
    @RequestMapping(value = "uploadFileByBase64", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResultBean<String> uploadFileByBase64(@RequestBody @Validated OssUploadReqDto ossUploadReqDto);


    /**
     * The param values are the wire names. All three are required; a null argument is left
     * out, and the server answers 400.
     */
    @RequestMapping(value = "uploadFile", method = RequestMethod.POST, consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    ResultBean<String> uploadFile(@RequestPart(value = "file") MultipartFile file,@RequestParam(value = "fileName") String fileName,@RequestParam(value = "accountName") String accountName);

    /**
     * Sends the same three query parameters as getPic800X800 and differs only in the endpoint it
     * calls.
     */
    @RequestMapping(value = "getPic400X400", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResultBean<String> getPic400X400(@RequestParam(value = "accountName") String accountName,@RequestParam(value = "picUrl") String picUrl,@RequestParam(value = "format") String format);

    @RequestMapping(value = "getPic800X800", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResultBean<String> getPic800X800(@RequestParam(value = "accountName") String accountName,@RequestParam(value = "picUrl") String picUrl,@RequestParam(value = "format") String format);

    /**
     * The wire names "heigh" and "weight" differ from the Java parameter names, so the height
     * argument travels as "heigh" and the width as "weight". Renaming either value changes what
     * the server receives.
     */
    @RequestMapping(value = "getPicSelfDef", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResultBean<String> getPicSelfDef(@RequestParam(value = "accountName") String accountName,@RequestParam(value = "picUrl") String picUrl,@RequestParam(value = "format") String format,@RequestParam(value = "heigh") String height,@RequestParam(value = "weight") String width);
}
