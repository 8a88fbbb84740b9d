package com.raldeno.tourism.base.exception;

/**
 * <pre>
 * 描 述：网络请求异常
 * </pre>
 */
public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
