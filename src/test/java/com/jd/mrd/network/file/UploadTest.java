/*
 * Uploads temporary files through FileUploadService and ImageUploadService to a local
 * NetworkServer and checks the replies. Each service gets its base URL from server.url, and the
 * request bean names the file and the package. RxTests.await idles the main looper until the
 * single reply arrives.
 */
package com.jd.mrd.network.file;

import static org.junit.Assert.assertEquals;

import com.jd.mrd.network.RxTests;
import com.jd.mrd.network.bean.ImageRequestBean;
import com.jd.mrd.network.bean.ImageResponseBean;
import com.jd.mrd.network.bean.UploadImageRequestBean;
import com.jd.mrd.network.bean.UploadImageResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import server.NetworkServer;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Test
    public void fileUploadSendsTheFileWithTgtFromWsKey() throws Exception {
        // The non-ASCII file name is checked for surviving the upload: it must come back intact in
        // the file URL.
        File photo = new File(Files.createTempDirectory("sign").toFile(), "回单-note.txt");
        // Six raw bytes, including 0 and 0xff, so the reply must report 6 bytes.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff});
        UploadImageRequestBean bean = new UploadImageRequestBean.Builder()
                .filePath(photo.getPath()).jdAccount("pin-1").packageName("com.jd.clp.jtms").build();
        try (NetworkServer server = new NetworkServer("1.0")) {
            FileUploadService service = new FileUploadService(server.url("/mrd/uploadImage/"));
            UploadImageResponseBean reply = RxTests.await(service.uploadFile(bean, Collections.singletonMap("wsKey", "ws-1")));
            // The server answers with the byte count it received and the packageName from the
            // bean.
            assertEquals("0 6 bytes from com.jd.clp.jtms", reply.getCode() + " " + reply.getMsg());
            assertEquals(server.url("/files/" + photo.getName()), reply.getData());

            // An empty wsKey header is refused with code 3, the code GatewayTest shows with the
            // message about no wsKey.
            reply = RxTests.await(service.uploadFile(bean, Collections.singletonMap("wsKey", "")));
            assertEquals(3, reply.getCode());
        }
    }

    @Test
    public void imageUploadSendsTheFileAndTheClientFields() throws Exception {
        File photo = File.createTempFile("goods", ".jpg");
        Files.write(photo.toPath(), "jpeg".getBytes());
        ImageRequestBean bean = new ImageRequestBean.Builder("au", photo.getPath(), 1).passportAppId("230")
                .packageName("com.jd.clp.jtms").client("android").clientVersion("1.2.1").clientIp("1").osVersion("35")
                .uuid("u").appName("CloudWarehouse").networkType("wifi").area("8").screen("320*470").build();
        try (NetworkServer server = new NetworkServer("1.0")) {
            ImageResponseBean reply = RxTests.await(new ImageUploadService(server.url("/mvc/image/jdaccount/"))
                    .uploadFile(bean, Collections.singletonMap("wsKey", "ws-1")));
            // The 4-byte body and the package come back in msg, and data is the URL of the stored
            // file.
            assertEquals("0 4 bytes from com.jd.clp.jtms " + server.url("/files/" + photo.getName()),
                    reply.getCode() + " " + reply.getMsg() + " " + reply.getData());
        }
    }
}
