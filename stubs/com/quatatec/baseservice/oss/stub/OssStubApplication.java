/*
 * Serves both remote interfaces over HTTP from local disk. Uploads and rescaled pictures are
 * written under ROOT, which is target/oss-stub made absolute, and each is answered with a file:
 * URI. The config endpoints return random UUID credentials and HMAC-SHA1 signatures keyed by a
 * random per-instance key. Presigned URLs carry an Expires time one hour ahead and a URL-safe
 * Base64 signature over the method, expiry and URL.
 */
package com.quatatec.baseservice.oss.stub;

import com.quatatec.baseservice.oss.bean.ResultBean;
import com.quatatec.baseservice.oss.dto.OssSTSAccessRspDto;
import com.quatatec.baseservice.oss.dto.OssUpdatePresignedUrlRspDto;
import com.quatatec.baseservice.oss.dto.OssUploadReqDto;
import com.quatatec.baseservice.oss.remote.OssConfigRemote;
import com.quatatec.baseservice.oss.remote.OssServiceRemote;

import java.awt.image.BufferedImage;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.Base64;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.util.function.ThrowingConsumer;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

// Stand-in for the base-service-oss server, which cannot be had here.
@SpringBootApplication
public class OssStubApplication {
    static final Path ROOT = Path.of("target/oss-stub").toAbsolutePath();
}

@RestController
@RequestMapping("/base-service-oss.api/oss")
class ServiceController implements OssServiceRemote {
    private ResultBean<String> store(String accountName, String fileName, ThrowingConsumer<Path> writer) {
        Path path = OssStubApplication.ROOT.resolve(accountName + "/" + fileName);
        path.getParent().toFile().mkdirs();
        writer.accept(path);
        return ResultBean.success(path.toUri().toString());
    }

    public ResultBean<String> uploadFileByBase64(OssUploadReqDto dto) {
        return store(dto.getAccountName(), dto.getFileName(), path -> Files.write(path, Base64.getUrlDecoder().decode(dto.getBase64Content())));
    }

    public ResultBean<String> uploadFile(MultipartFile file, String fileName, String accountName) {
        return store(accountName, fileName, file::transferTo);
    }

    public ResultBean<String> getPic400X400(String accountName, String picUrl, String format) {
        return getPicSelfDef(accountName, picUrl, format, "400", "400");
    }

    public ResultBean<String> getPic800X800(String accountName, String picUrl, String format) {
        return getPicSelfDef(accountName, picUrl, format, "800", "800");
    }

    public ResultBean<String> getPicSelfDef(String accountName, String picUrl, String format, String height, String width) {
        return store(accountName, UUID.randomUUID() + "." + format, path -> {
            var scaled = new BufferedImage(Integer.parseInt(width), Integer.parseInt(height), BufferedImage.TYPE_INT_RGB);
            scaled.createGraphics().drawImage(ImageIO.read(URI.create(picUrl).toURL()), 0, 0, scaled.getWidth(), scaled.getHeight(), null);
            ImageIO.write(scaled, format, path.toFile());
        });
    }
}

@RestController
@RequestMapping("/base-service-oss.api/ossConfig")
class ConfigController implements OssConfigRemote {
    private final String accessKeyId = UUID.randomUUID().toString();
    private final Mac mac = Mac.getInstance("HmacSHA1");

    ConfigController() throws Exception {
        mac.init(new SecretKeySpec(UUID.randomUUID().toString().getBytes(), "HmacSHA1"));
    }

    public ResultBean<OssSTSAccessRspDto> getSTSAccess(Integer type) {
        var access = new OssSTSAccessRspDto();
        access.setAccessKeyId(UUID.randomUUID().toString());
        access.setAccessKeySecret(UUID.randomUUID().toString());
        access.setSecurityToken(UUID.randomUUID().toString());
        access.setExpiration(Instant.now().plusSeconds(3600).toString());
        return ResultBean.success(access);
    }

    public ResultBean<String> getSignature(Integer type) {
        String policy = Base64.getEncoder().encodeToString(("{\"expiration\":\"" + Instant.now().plusSeconds(3600) + "\"}").getBytes());
        return ResultBean.success(String.format("{\"accessKeyId\":\"%s\",\"policy\":\"%s\",\"signature\":\"%s\"}", accessKeyId, policy, sign(policy)));
    }

    public ResultBean<String> generatePresignedUrl(Integer type, String fileUrl) {
        return ResultBean.success(presign("GET", fileUrl));
    }

    public ResultBean<OssUpdatePresignedUrlRspDto> generateUpdatePresignedUrl(Integer type, String fileName) {
        var rsp = new OssUpdatePresignedUrlRspDto();
        rsp.setFileUrl(OssStubApplication.ROOT.resolve(type + "/" + fileName).toUri().toString());
        rsp.setPresignedUrl(presign("PUT", rsp.getFileUrl()));
        return ResultBean.success(rsp);
    }

    private String presign(String method, String url) {
        long expires = Instant.now().plusSeconds(3600).getEpochSecond();
        return url + "?Expires=" + expires + "&OSSAccessKeyId=" + accessKeyId + "&Signature=" + sign(method + "\n" + expires + "\n" + url);
    }

    private synchronized String sign(String data) {
        return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes()));
    }
}
