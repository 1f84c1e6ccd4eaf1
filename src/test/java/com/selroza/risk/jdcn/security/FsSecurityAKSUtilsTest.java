/*
 * Checks that encryptFaceDataAndToBase64 returns Base64 text that Bouncy Castle parses as a CMS
 * (PKCS#7) enveloped-data structure. The content is expected to be encrypted with AES-128-CBC for
 * a single recipient, whose certificate issuer is compared as a distinguished-name string.
 */
package com.selroza.risk.jdcn.security;

import static org.junit.Assert.assertEquals;

import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.KeyTransRecipientId;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class FsSecurityAKSUtilsTest {

    @Test
    public void encryptFaceDataAndToBase64_givesAnEnvelopeForTheEmbeddedCertificate() throws Exception {
        // Three bytes of input are enough, because only the envelope's structure is checked, not
        // the content.
        String base64 = new FsSecurityAKSUtils().encryptFaceDataAndToBase64(new byte[]{1, 2, 3},
                RuntimeEnvironment.getApplication());

        // The 5-byte result code is gone: what is left is the DER of the PKCS#7 envelope.
        CMSEnvelopedData envelope = new CMSEnvelopedData(Base64.getDecoder().decode(base64));
        assertEquals(CMSAlgorithm.AES128_CBC.getId(), envelope.getEncryptionAlgOID());
        // Only the first recipient is read. Its id is cast to KeyTransRecipientId, which
        // identifies a key-transport recipient by certificate issuer and serial number, so any
        // other recipient type fails the cast.
        KeyTransRecipientId recipient = (KeyTransRecipientId) envelope.getRecipientInfos()
                .getRecipients().iterator().next().getRID();
        // X500Name.toString gives the attributes in their encoded order, so this order must match
        // the certificate.
        assertEquals("CN=WangYin User CA,OU=WangYin SecurityCenter,O=WangYin.com,C=CN",
                recipient.getIssuer().toString());
    }
}
