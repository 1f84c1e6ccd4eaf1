/*
 * Retrofit interface for the gateway. Three methods post to "./", which resolves to the base URL
 * itself. Of these, one sends form fields and returns an Observable, one sends a JSON body and
 * returns an Observable, and one sends form fields and returns a Call for blocking use. The fourth
 * posts a JSON array to an absolute URL given on each call. WgReqAsync, WgReqJson and WgReqSync
 * each use one of the first three.
 */
package com.jd.mrd.network.wg;

import com.jd.mrd.network.bean.WGRequestBean;
import com.jd.mrd.network.bean.WGResponseBean;
import com.jd.mrd.network.bean.WlWgResponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface WGApi {

    /**
     * Sends every request field as a url-encoded form pair, including the user, origin, auth type,
     * token and service id fields.
     */
    @POST("./")
    @FormUrlEncoded
    Observable<WGResponseBean> post2WGAsync(@Field("userId") String userId,
                                            @Field("origin") String origin,
                                            @Field("authType") String authType,
                                            @Field("token") String token,
                                            @Field("service") String service,
                                            @Field("alias") String alias,
                                            @Field("method") String method,
                                            @Field("gatewayServiceId") String gatewayServiceId,
                                            @Field("param") String param,
                                            @Field("appId") String appId,
                                            @Field("passportAppId") String passportAppId,
                                            @Field("client") String client,
                                            @Field("clientIp") String clientIp,
                                            @Field("osVersion") String osVersion,
                                            @Field("clientVersion") String clientVersion,
                                            @Field("uuid") String uuid,
                                            @Field("appName") String appName,
                                            @Field("networkType") String networkType,
                                            @Field("area") String area,
                                            @Field("screen") String screen,
                                            @HeaderMap Map<String, String> headMap);


    /**
     * The whole request bean is serialized into the body by the converter NetWork configures, so
     * the bean's own fields decide what is sent.
     */
    @POST("./")
    Observable<WGResponseBean> post2WGJson(@Body WGRequestBean request, @HeaderMap Map<String, String> headMap);

    /**
     * Returns a Call to execute on the caller's thread. It sends fewer fields than post2WGAsync,
     * leaving out userId, origin, authType, token and gatewayServiceId.
     */
    @POST("./")
    @FormUrlEncoded
    Call<WGResponseBean> post2WGSync(@Field("service") String service,
                                     @Field("alias") String alias,
                                     @Field("method") String method,
                                     @Field("param") String param,
                                     @Field("appId") String appId,
                                     @Field("passportAppId") String passportAppId,
                                     @Field("client") String client,
                                     @Field("clientIp") String clientIp,
                                     @Field("osVersion") String osVersion,
                                     @Field("clientVersion") String clientVersion,
                                     @Field("uuid") String uuid,
                                     @Field("appName") String appName,
                                     @Field("networkType") String networkType,
                                     @Field("area") String area,
                                     @Field("screen") String screen,
                                     @HeaderMap Map<String, String> headMap);

    @POST
    Observable<WlWgResponseBean> post2WLWGJson(@Url String url, @Body Object[] params,
                                               @HeaderMap Map<String, String> headMap);
}
