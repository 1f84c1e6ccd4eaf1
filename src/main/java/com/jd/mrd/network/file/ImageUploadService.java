/*
 * Uploads an image with client metadata as a multipart POST and returns an Observable of the
 * parsed reply. uploadFile checks the base URL and builds the Retrofit API once, then reuses it.
 * It joins the file part from getFileBody with the text parts from getParamsMap. Unlike the file
 * upload service, it sends the headers exactly as given, with no tgt added. The request runs on an
 * IO thread and results are delivered on the Android main thread.
 */
package com.jd.mrd.network.file;

import com.jd.mrd.network.NetWork;
import com.jd.mrd.network.bean.ImageRequestBean;
import com.jd.mrd.network.bean.ImageResponseBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片上传的具体实现类
 */
public class ImageUploadService implements IFileTransfer<ImageRequestBean, ImageResponseBean> {
    private FileTransferApi fileUploadApi;
    private String baseUrl;

    public ImageUploadService(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public Observable<ImageResponseBean> uploadFile(ImageRequestBean request, Map<String, String> headMap) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            throw new IllegalStateException("未配置基础URL");
        }
        // Built on the first call only; later calls reuse the same instance.
        if (fileUploadApi == null) {
            fileUploadApi = new NetWork.Builder(baseUrl).build().getApi(FileTransferApi.class);
        }

        return fileUploadApi.uploadImage(getFileBody(request), getParamsMap(request), headMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private MultipartBody.Part getFileBody(ImageRequestBean requestBean) {
        //创建需要上传的文件data
        File file = new File(requestBean.getFiles());
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //files + 文件名就为File data
        return MultipartBody.Part.createFormData("files", file.getName(), requestFile);
    }

    private Map<String, RequestBody> getParamsMap(ImageRequestBean request) {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("aucode", buildParamRequestBody(request.getAucode()));
        // defaultUrl goes through String.valueOf, so its string form is what gets sent.
        params.put("defaultUrl", buildParamRequestBody(String.valueOf(request.getDefaultUrl())));
        params.put("passportAppId", buildParamRequestBody(request.getPassportAppId()));
        params.put("packageName", buildParamRequestBody(request.getPackageName()));
        params.put("client", buildParamRequestBody(request.getClient()));
        params.put("clientVersion", buildParamRequestBody(request.getClientVersion()));
        params.put("clientIp", buildParamRequestBody(request.getClientIp()));
        params.put("osVersion", buildParamRequestBody(request.getOsVersion()));
        params.put("uuid", buildParamRequestBody(request.getUuid()));
        params.put("appName", buildParamRequestBody(request.getAppName()));
        params.put("networkType", buildParamRequestBody(request.getNetworkType()));
        params.put("area", buildParamRequestBody(request.getArea()));
        params.put("screen", buildParamRequestBody(request.getScreen()));
        return params;
    }

    /**
     * Each metadata value becomes its own multipart text part, and every getter's result is passed
     * straight through.
     */
    private RequestBody buildParamRequestBody(String param) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), param);
    }
}
