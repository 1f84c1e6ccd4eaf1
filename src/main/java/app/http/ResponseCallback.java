/*
 * Receives a request's outcome keyed by its request id: either an error code and message, or the
 * response data.
 */
package app.http;

public interface ResponseCallback<T> {
    void onError(int requestId, int code, String msg);

    void onSuccess(int requestId, T data);
}
