/*
 * Runnable posted to the main thread that delivers a result already produced by parseResponse to
 * the task's callback, with its request id.
 */
package app.http;

/**
 * 成功返回通知
 *
 */
class SuccessNotifier implements Runnable {
    final HttpRequestTask task;
    final Object result;

    SuccessNotifier(HttpRequestTask task, Object result) {
        this.task = task;
        this.result = result;
    }


    @Override
    public void run() {
        task.callback.onSuccess(task.requestId, result);
    }
}
