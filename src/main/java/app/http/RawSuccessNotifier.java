package app.http;

/**
 * 成功返回通知
 *
 */
class RawSuccessNotifier implements Runnable {
    final HttpRequestTask handler;
    final String data;

    RawSuccessNotifier(HttpRequestTask handler, String data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        // This is used only for callbacks that are not ParsingCallback, so data is the raw body.
        handler.callback.onSuccess(handler.requestId, data);
    }
}
