/*
 * Retrofit interface that sends a GET to the base URL itself, with package name, OS and version as
 * query parameters.
 */
package com.jd.mrd.network.apk;

import com.jd.mrd.network.bean.ApkUpdateResponseBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * @description: 安装包更新接口的服务器
 */
public interface ApkUpdateApi {

    @GET("./")
    Observable<ApkUpdateResponseBean> apkUpdate(@Query("packageName") String packageName, @Query("os") String os, @Query("version") String version);
}
