/*
 * Unchecked, so it can be thrown inside stream operators without a throws clause; code is a public
 * mutable field.
 */
package com.vallelor.discharge.common.network.exception;

/**
 * 服务器返回的业务错误
 */
public class ServerException extends RuntimeException {

    public int code;

    public ServerException(String message, int code) {
        super(message);
        this.code = code;
    }
}
