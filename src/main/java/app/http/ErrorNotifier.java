/*
 * Runnable posted to the main-thread Handler, so that a task's failure reaches its callback on
 * that thread with the task's request id, code and message.
 */
package app.http;

/**
 * 异常返回通知
 *
 */
class ErrorNotifier implements Runnable {
    final HttpRequestTask task;
    final int code;
    final String msg;

    ErrorNotifier(HttpRequestTask task, int code, String msg) {
        this.task = task;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        task.callback.onError(task.requestId, code, msg);
    }
}
