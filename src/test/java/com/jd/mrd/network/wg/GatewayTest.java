/*
 * Calls the gateway services against a local NetworkServer. WgReqAsync and WgReqJson return
 * Observables that RxTests.await drives, while WgReqSync answers directly. CountService goes
 * through WlWgReqService. request builds a WGRequestBean naming NetworkServer.SERVICE and a
 * method, and HEADERS carries the wsKey the server requires.
 */
package com.jd.mrd.network.wg;

import static org.junit.Assert.assertEquals;

import com.jd.mrd.network.RxTests;
import com.jd.mrd.network.bean.WGRequestBean;
import com.jd.mrd.network.bean.WlWgResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import rx.Observable;
import server.NetworkServer;

@RunWith(RobolectricTestRunner.class)
public class GatewayTest {
    private static final Map<String, String> HEADERS = Collections.singletonMap("wsKey", "ws-1");

    /** A 4PL gateway service, the way its callers write one. */
    static class CountService extends WlWgReqService<Observable<WlWgResponseBean>> {
        CountService(String baseUrl) {
            super(baseUrl);
        }

        @Override
        public Observable<WlWgResponseBean> wlWgReq(String url, Object[] params, Map<String, String> headMap) {
            // wgApi is inherited from WlWgReqService; the subclass only chooses which call to
            // make.
            return wgApi.post2WLWGJson(url, params, headMap);
        }
    }

    private static WGRequestBean request(String method, String param) {
        return new WGRequestBean.Builder(NetworkServer.SERVICE, "alias", method, param).appId("8167").build();
    }

    @Test
    public void formAndJsonCallsGiveTheBusinessResultOrTheGatewayError() throws Exception {
        try (NetworkServer server = new NetworkServer("1.0")) {
            WgReqAsync<String> form = new WgReqAsync<>(server.url("/mvc/jsfHttpGWP/"));
            WgReqJson<String> json = new WgReqJson<>(server.url("/mvc/jsfHttpGWP/"));
            for (WgReqAsync<String> req : new WgReqAsync[]{form, json}) {
                // Folds code, msg and data into one string so each case needs a single comparison.
                req.setResultFunc(r -> r.getCode() + " " + r.getMsg() + " " + r.getData());
                // For length with hello, the whole business result, whose data is 5 (the five
                // characters of hello), comes back as the data field.
                assertEquals("0 ok {\"code\":\"0\",\"msg\":\"ok\",\"data\":\"5\"}",
                        RxTests.await(req.wgReq(request("length", "hello"), HEADERS)));
                // An unknown method gives the gateway's 404 and null data, for both the form and
                // the JSON encoding.
                assertEquals("404 no such service: " + NetworkServer.SERVICE + ".drop null",
                        RxTests.await(req.wgReq(request("drop", "x"), HEADERS)));
            }
            assertEquals("3 not logged in: no wsKey null",
                    RxTests.await(form.wgReq(request("echo", "x"), Collections.singletonMap("wsKey", ""))));
        }
    }

    @Test
    public void syncCallAnswersAndANon2xxReplyGivesAnEmptyBean() throws Exception {
        try (NetworkServer server = new NetworkServer("1.0")) {
            assertEquals("hi", new WgReqSync(server.url("/mvc/jsfHttpGWP/")).wgReq(request("echo", "hi"), HEADERS).getData()
                    .replaceAll(".*\"data\":\"(.*)\".*", "$1"));
            // A base URL the server does not serve gives a bean with code -1 rather than an
            // exception.
            assertEquals(-1, new WgReqSync(server.url("/none/")).wgReq(request("echo", "hi"), HEADERS).getCode());
        }
    }

    @Test
    public void wlGatewayPostsTheParamsToTheGivenUrl() throws Exception {
        try (NetworkServer server = new NetworkServer("1.0")) {
            WlWgResponseBean reply = RxTests.await(new CountService(server.url("/")).wlWgReq("wl/count", new Object[]{"a", 2, true}, HEADERS));
            // Three params go in, and the count comes back as 3.
            assertEquals("3", reply.getData());
        }
    }
}
