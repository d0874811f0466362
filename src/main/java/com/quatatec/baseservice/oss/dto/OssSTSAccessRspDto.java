package com.quatatec.baseservice.oss.dto;

import lombok.Data;

@Data
public class OssSTSAccessRspDto {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    // An ISO-8601 instant
    private String expiration;
}
