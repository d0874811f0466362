/*
 * Encodes an uploaded file as URL-safe Base64, but only after its filename extension matches the
 * type detected from its content. getBase64Content opens the file's stream and hands it to
 * checkFileTypeMismatch, which returns true when the types agree. A false result or any exception
 * ends in a RuntimeException.
 */
package com.quatatec.baseservice.oss.utils;

import cn.hutool.core.codec.Base64Encoder;
import cn.hutool.core.io.FileTypeUtil;

import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

public class OssUtils {
    private final static Logger log = LoggerFactory.getLogger(OssUtils.class);

    public static String getBase64Content(MultipartFile file, String fullFileName) {
        log.info("fullFileName:{}", fullFileName);
        try (InputStream inputStream = file.getInputStream()) {
            // The check reads from this stream, so the encoding takes its data from getBytes
            // rather than from the same stream.
            if (checkFileTypeMismatch(fullFileName, inputStream)) {
                return Base64Encoder.encodeUrlSafe(file.getBytes());
            }
        } catch (IOException e) {
            log.error("转换异常 e:{}", e);
        } catch (Exception e) {
            log.error("文件转换base64异常:{}", e);
        }
        // Both a failed check and a caught exception arrive here, so callers see the same error in
        // either case.
        throw new RuntimeException("上传文件到base-oss未通过校验");
    }

    public static boolean checkFileTypeMismatch(String fileFullName, InputStream inputStream) {
        String type = null;
        if (fileFullName.contains(".")) {
            String[] split = fileFullName.split("\\.");
            String lastName = split[split.length - 1];

            type = FileTypeUtil.getType(inputStream);

            log.info("上传文件的扩展名:{} 实际的扩展名是:{}", lastName, type);
            // docx/xlsx/pptx are zips, jpeg is jpg
            if ("zip".equals(type) && lastName.matches("(?i)docx|xlsx|pptx") || "jpg".equals(type) && lastName.equalsIgnoreCase("jpeg")) {
                type = lastName;
            }
            // 无法识别的文件类型视为不匹配
            return type != null && type.toLowerCase().equals(lastName.toLowerCase());//忽略大小写
        }
        // This is reached only when the name has no dot, and type is still null there, so the
        // error is always logged.
        if (StringUtils.isEmpty(type)) { //文件名不包含点号
            log.error("文件名必须包含扩展名");

        }
        return false;
    }
}
