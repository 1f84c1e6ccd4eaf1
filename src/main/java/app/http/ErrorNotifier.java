package app.http;

/**
 * 异常返回通知
 *
 */
class ErrorNotifier implements Runnable {
    final HttpRequestTask handler;
    final int code;
    final String msg;

    ErrorNotifier(HttpRequestTask handler, int code, String msg) {
        this.handler = handler;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        // This is posted to the main-thread handler and reads callback and requestId from the task
        // when it runs.
        handler.callback.onError(handler.requestId, code, msg);
    }
}
