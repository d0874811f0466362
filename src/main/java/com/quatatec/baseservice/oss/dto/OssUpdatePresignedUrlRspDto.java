package com.quatatec.baseservice.oss.dto;

import lombok.Data;

@Data
public class OssUpdatePresignedUrlRspDto {
    // Where the client puts the file
    private String presignedUrl;
    // Where the file is read afterwards
    private String fileUrl;
}
