/*
 * Wraps a cause with an int code; the public message field holds the cause's own message, whereas
 * the inherited getMessage() returns the cause's toString().
 */
package com.vallelor.discharge.common.network.exception;

/**
 * 网络层统一异常：code 为错误码，message 为提示
 */
public class ResponseThrowable extends Exception {

    public int code;
    public String message;

    public ResponseThrowable(Throwable cause, int code) {
        super(cause);
        this.code = code;
        this.message = cause == null ? null : cause.getMessage();
    }
}
