/*
 * Integration tests that start the stub application on its configured port and call it through the
 * Feign clients in the remote package, so each request travels over real HTTP. The config tests
 * check the shape of credentials, signatures and presigned URLs. The service tests upload a small
 * PNG, read the stored file back through the returned file URI, and check the sizes of the
 * rescaled copies. png() builds the upload fixture and size() reads an image back by URL.
 */
package com.quatatec.baseservice.oss.remote;

import com.quatatec.baseservice.oss.dto.OssUploadReqDto;
import com.quatatec.baseservice.oss.stub.OssStubApplication;
import com.quatatec.baseservice.oss.utils.OssUtils;
import feign.FeignException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.mock.web.MockMultipartFile;

import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest(classes = OssStubApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@EnableFeignClients(basePackages = "com.quatatec.baseservice.oss.remote")
class OssRemoteTest {
    @Autowired
    private OssConfigRemote config;
    @Autowired
    private OssServiceRemote oss;

    private static byte[] png() throws Exception {
        var out = new ByteArrayOutputStream();
        // Encodes a blank 20x10 RGB image as PNG; the round-trip assertions compare against a
        // second call, so they rely on two calls giving equal bytes.
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static String size(String url) throws Exception {
        // Reads the image from whatever URL the stub returned, such as a file: URI, and formats it
        // as width x height, for example "60x30".
        var image = ImageIO.read(URI.create(url).toURL());
        return image.getWidth() + "x" + image.getHeight();
    }

    @Test
    void getSTSAccess() {
        assertNotNull(config.getSTSAccess(1).getData().getSecurityToken());
    }

    @Test
    void getSignature() {
        assertTrue(config.getSignature(7).getData().contains("\"signature\":"));
    }

    @Test
    void generatePresignedUrl() {
        // The returned URL must be the input URL unchanged, followed by a numeric Expires
        // parameter and a non-empty Signature parameter.
        assertTrue(config.generatePresignedUrl(1, "file:/a.png").getData().matches("file:/a\\.png\\?Expires=\\d+&.*Signature=.+"));
    }

    @Test
    void generateUpdatePresignedUrl() {
        var urls = config.generateUpdatePresignedUrl(1, "a.png").getData();
        // The file URL must end with the requested name, and the presigned URL must be that same
        // URL plus a query string.
        assertTrue(urls.getFileUrl().endsWith("/a.png") && urls.getPresignedUrl().startsWith(urls.getFileUrl() + "?"));
    }

    @Test
    void uploadFileByBase64() throws Exception {
        var request = new OssUploadReqDto();
        request.setAccountName("acct");
        request.setFileName("base64.PNG");
        request.setBase64Content(OssUtils.getBase64Content(new MockMultipartFile("file", png()), "base64.PNG"));
        // Round trip: the file behind the returned URI must hold exactly the original PNG bytes,
        // so the content is decoded before it is written.
        assertArrayEquals(png(), Files.readAllBytes(Path.of(URI.create(oss.uploadFileByBase64(request).getData()))));
        // A blank name breaks the @NotBlank rule on fileName, and the test expects the call to
        // fail as a 400 Bad Request.
        request.setFileName(" ");
        assertThrows(FeignException.BadRequest.class, () -> oss.uploadFileByBase64(request));
    }

    @Test
    void uploadFileAndGetPic() throws Exception {
        String url = oss.uploadFile(new MockMultipartFile("file", png()), "pic.png", "acct").getData();
        assertArrayEquals(png(), Files.readAllBytes(Path.of(URI.create(url))));
        assertEquals("400x400", size(oss.getPic400X400("acct", url, "png").getData()));
        assertEquals("800x800", size(oss.getPic800X800("acct", url, "png").getData()));
        // getPicSelfDef takes height before width, so passing "30" and "60" must give an image 60
        // wide and 30 high.
        assertEquals("60x30", size(oss.getPicSelfDef("acct", url, "png", "30", "60").getData()));
    }

    @Test
    void checkFileTypeMismatch() throws Exception {
        // A null stream and a .txt name with empty content must both report no mismatch.
        assertFalse(OssUtils.checkFileTypeMismatch("png", null));
        assertFalse(OssUtils.checkFileTypeMismatch("a.txt", InputStream.nullInputStream()));
        // PNG bytes under a .jpg name must be rejected, while the zip signature bytes under a
        // .docx name must pass without throwing.
        assertThrows(RuntimeException.class, () -> OssUtils.getBase64Content(new MockMultipartFile("file", png()), "a.jpg"));
        OssUtils.getBase64Content(new MockMultipartFile("file", new byte[]{'P', 'K', 3, 4}), "a.docx");
    }
}
