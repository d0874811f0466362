/*
 * Pairs a presigned upload URL with the plain URL of the stored file.
 */
package com.quatatec.baseservice.oss.dto;

import lombok.Data;

@Data
public class OssUpdatePresignedUrlRspDto {
    private String presignedUrl;
    private String fileUrl;
}
