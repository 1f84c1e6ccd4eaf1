/*
 * Checks ByteEncoder.encode. The bytes 00 FF 10 are 24 bits; split into 6-bit groups they give 0,
 * 15, 60 and 16, which are "AP8Q" in Base64. Empty and null input give null rather than an empty
 * string.
 */
package com.selroza.risk.util.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ByteEncoderTest {

    @Test
    public void encode_givesBase64_andNullForNoBytes() {
        assertEquals("AP8Q", ByteEncoder.encode(new byte[]{0, (byte) 0xff, 0x10}));
        assertNull(ByteEncoder.encode(new byte[0]));
        assertNull(ByteEncoder.encode(null));
    }
}
