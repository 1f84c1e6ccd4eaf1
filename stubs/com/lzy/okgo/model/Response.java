// Stand-in for OkGo's reply model: the converted body.
package com.lzy.okgo.model;

/**
 * Only the body is kept, unlike OkGo's Response, which also gives code(), headers(),
 * isSuccessful() and getException().
 */
public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
