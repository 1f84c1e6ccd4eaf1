/*
 * An upload: a request bean and headers go in, and an Observable of the response comes out.
 */
package com.jd.mrd.network.file;

import java.util.Map;

import rx.Observable;

/**
 * 文件传输requestBean  响应 responseBean  请求头Map
 */
public interface IFileTransfer<Q, P> {
    Observable<P> uploadFile(Q requestBean, Map<String, String> headMap);
}
