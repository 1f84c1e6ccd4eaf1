/*
 * Retrofit interface for file transfer: one streamed download by absolute URL and two multipart
 * uploads posted to the base URL itself. The two uploads differ only in the response type they
 * parse. The upload services build it through NetWork and wrap the Observables it returns.
 */
package com.jd.mrd.network.file;

import com.jd.mrd.network.bean.ImageResponseBean;
import com.jd.mrd.network.bean.UploadImageResponseBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface FileTransferApi {
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
    @POST("./")
     @Multipart
    Observable<UploadImageResponseBean> uploadFile(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> params, @HeaderMap Map<String, String> headers);
    @POST("./")
    @Multipart
    Observable<ImageResponseBean> uploadImage(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> params, @HeaderMap Map<String, String> headers);
}
