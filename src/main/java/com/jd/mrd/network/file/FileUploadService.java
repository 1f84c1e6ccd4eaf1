/*
 * Uploads one file as a multipart POST and returns an Observable of the server's reply. uploadFile
 * checks the base URL and builds the Retrofit API on its first call. It then wraps the file, the
 * account and package fields and the headers into one request. The request runs on an IO thread
 * and results arrive on the Android main thread.
 */
package com.jd.mrd.network.file;

import com.jd.mrd.network.NetWork;
import com.jd.mrd.network.bean.UploadImageRequestBean;
import com.jd.mrd.network.bean.UploadImageResponseBean;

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
 * 文件上传的具体实现类
 */
public class FileUploadService implements IFileTransfer<UploadImageRequestBean, UploadImageResponseBean> {
    private FileTransferApi fileUploadApi;
    private String baseUrl;

    public FileUploadService() {
        this(FileCon.ON_LINE_FILE_UPLOAD_URL);
    }

    public FileUploadService(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public Observable<UploadImageResponseBean> uploadFile(UploadImageRequestBean requestBean, Map<String, String> headMap) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            throw new IllegalStateException("未配置基础URL");
        }
        // Built on the first call and reused by every later call on this instance.
        if (fileUploadApi == null) {
            fileUploadApi = new NetWork.Builder(baseUrl).build().getApi(FileTransferApi.class);
        }
        //创建需要上传的文件data
        File file = new File(requestBean.getFilePath());
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //file + 文件名就为File data
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        //文件参数
        Map<String, RequestBody> params = new HashMap<>();
        params.put("jdAccount", RequestBody.create(MediaType.parse("multipart/form-data"), requestBean.getJdAccount()));
        params.put("packageName", RequestBody.create(MediaType.parse("multipart/form-data"), requestBean.getPackageName()));
        //添加header tgt取wsKey的值
        Map<String, String> headers = new HashMap<String, String>(headMap);
        headers.put("tgt", headMap.get("wsKey"));

        // The IO scheduler runs and cancels the request; subscribers receive the result on the
        // main thread.
        return fileUploadApi.uploadFile(body, params, headers)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
