/*
 * Upload request with account, file name and Base64 content, each required to be non-blank under
 * Bean Validation.
 */
package com.quatatec.baseservice.oss.dto;

import jakarta.validation.constraints.NotBlank;
import lombok.Data;

@Data
public class OssUploadReqDto {
    @NotBlank
    private String accountName;
    @NotBlank
    private String fileName;
    @NotBlank
    private String base64Content;
}
