package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's Response: the converted body, or the exception that ended the call, with
 * the raw OkHttp response when one arrived.
 */
public final class Response<T> {
    private final T body;
    private final Exception exception;
    private final okhttp3.Response rawResponse;

    private Response(T body, Exception exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawResponse);
    }

    public static <T> Response<T> error(Exception exception, okhttp3.Response rawResponse) {
        return new Response<>(null, exception, rawResponse);
    }

    public T body() {
        return body;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    public Exception getException() {
        return exception;
    }
}
