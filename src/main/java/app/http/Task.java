/*
 * Declares a request step that is run a single time and reports an int result.
 */
package app.http;

/**
 * 可执行一次的请求任务
 */
public interface Task {
    int executeOnce();
}
