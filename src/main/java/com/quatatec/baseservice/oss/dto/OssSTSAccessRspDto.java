/*
 * Holds temporary access credentials: key id, key secret, security token and expiration text.
 */
package com.quatatec.baseservice.oss.dto;

import lombok.Data;

@Data
public class OssSTSAccessRspDto {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;
}
