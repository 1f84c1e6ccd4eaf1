package app.http;

/**
 * 成功返回通知
 *
 */
class SuccessNotifier implements Runnable {
    final HttpRequestTask handler;
    final Object result;

    SuccessNotifier(HttpRequestTask handler, Object result) {
        this.handler = handler;
        this.result = result;
    }


    @Override
    public void run() {
        // result is whatever parseResponse returned, which may be null or an exception object.
        handler.callback.onSuccess(handler.requestId, result);
    }
}
