/*
 * Runnable posted to the main thread that delivers an unparsed response string, with its request
 * id, to the task's callback.
 */
package app.http;

/**
 * 成功返回通知
 *
 */
class RawSuccessNotifier implements Runnable {
    final HttpRequestTask task;
    final String data;

    RawSuccessNotifier(HttpRequestTask task, String data) {
        this.task = task;
        this.data = data;
    }

    @Override
    public void run() {
        task.callback.onSuccess(task.requestId, data);
    }
}
