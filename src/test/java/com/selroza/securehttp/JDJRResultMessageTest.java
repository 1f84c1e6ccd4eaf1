/*
 * Checks that getResultString gives the result bytes as text, and an empty string rather than null
 * for empty or null bytes, whatever the second argument.
 */
package com.selroza.securehttp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JDJRResultMessageTest {

    @Test
    public void getResultString_givesTheTextOrEmpty() {
        assertEquals("ok", new JDJRResultMessage("ok".getBytes(), "0").getResultString());
        assertEquals("", new JDJRResultMessage(new byte[0], "0").getResultString());
        assertEquals("", new JDJRResultMessage(null, "E1").getResultString());
    }
}
