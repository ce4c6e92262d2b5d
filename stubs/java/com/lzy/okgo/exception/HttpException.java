package com.lzy.okgo.exception;

/**
 * Stand-in for OkGo's HttpException: the server answered with an HTTP status that is not 2xx.
 */
public class HttpException extends RuntimeException {
    public final int code;

    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
        this.code = code;
    }
}
