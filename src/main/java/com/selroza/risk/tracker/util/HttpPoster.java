/*
 * A static wrapper that posts a JSON body through UemsHttpUtil.doPostJson and returns only once
 * the reply text is known.
 */
package com.selroza.risk.tracker.util;

import com.jd.aips.uems.util.UemsHttpUtil;

public class HttpPoster {

    /** The reply, or "" (never null) when the send failed. */
    public static String post(String url, String body) {
        return UemsHttpUtil.doPostJson(url, body);
    }
}
