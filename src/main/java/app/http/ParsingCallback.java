package app.http;

/**
 * 解析结果回调，在线程池线程中处理完成response的数据解析
 *
 * @param <T>:The parsing data result type
 */
public interface ParsingCallback<T> extends ResponseCallback<T> {
    /**
     * Its return value, of any type, replaces the raw string passed to onSuccess.
     */
    T parseResponse(String data);
}
