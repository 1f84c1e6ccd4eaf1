// Stand-in for the maker's native crypto SDK: p7Envelope builds a real PKCS#7 (CMS) enveloped
// message for the certificate's key with BouncyCastle, after a 5-byte result code ("00000").
package com.wangyin.platform;

import android.content.Context;
import android.util.Base64;

import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CryptoUtils {
    private static final byte[] OK = "00000".getBytes(StandardCharsets.US_ASCII);

    public static CryptoUtils newInstance(Context context) {
        return new CryptoUtils();
    }

    /** certBase64: the recipient's X.509 certificate (its dates are not checked). */
    public byte[] p7Envelope(String certBase64, byte[] data) throws Exception {
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.decode(certBase64, Base64.DEFAULT)));
        CMSEnvelopedDataGenerator generator = new CMSEnvelopedDataGenerator();
        generator.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(cert));
        byte[] envelope = generator.generate(new CMSProcessableByteArray(data),
                new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES128_CBC).build()).getEncoded();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(OK);
        out.write(envelope);
        return out.toByteArray();
    }
}
