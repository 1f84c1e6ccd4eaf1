/*
 * Checks that each RiskUrls getter builds its URL from the static baseUrl when it is called, so
 * changing baseUrl moves every URL.
 */
package com.selroza.risk.util.httputil;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RiskUrlsTest {

    @Test
    public void urlsFollowTheBaseAddress() {
        // baseUrl is static and is restored in finally, so a failed assertion does not leave later
        // tests on the local address.
        String old = RiskUrls.baseUrl;
        try {
            // This is read before baseUrl is changed, so it checks the default address.
            assertEquals("https://risk-cert.example/vttok.json", RiskUrls.getVttokUrl());
            // The base ends in a slash, and each expected URL shows the path directly after it,
            // with no second slash.
            RiskUrls.baseUrl = "http://127.0.0.1:8080/";
            assertEquals("http://127.0.0.1:8080/device.json", RiskUrls.getDeviceUrl());
            assertEquals("http://127.0.0.1:8080/sensor.json", RiskUrls.getSensorUrl());
            assertEquals("http://127.0.0.1:8080/decision.json", RiskUrls.getDecisionUrl());
            assertEquals("http://127.0.0.1:8080/blackdevice.json", RiskUrls.getBlackDeviceUrl());
            assertEquals("http://127.0.0.1:8080/mm.json", RiskUrls.getMmUrl());
            assertEquals("http://127.0.0.1:8080/strategy/pull.json", RiskUrls.getStrategyPullUrl());
        } finally {
            RiskUrls.baseUrl = old;
        }
    }
}
