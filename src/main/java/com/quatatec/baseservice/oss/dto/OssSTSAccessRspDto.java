package com.quatatec.baseservice.oss.dto;

import lombok.Data;

/**
 * Temporary access credentials; expiration is an ISO-8601 instant.
 */
@Data
public class OssSTSAccessRspDto {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;
}
