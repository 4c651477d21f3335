/*
 * Maps any Throwable from a request to a ResponseThrowable that carries one of four int codes,
 * chosen by the first type check that matches.
 */
package com.vallelor.discharge.common.network.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 把请求过程中的异常归为统一的错误码
 */
public class ExceptionHandler {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;

    /**
     * Anything that matches none of the checks, including ServerException and a null argument,
     * becomes UNKNOWN; an UnknownHostException is an IOException and so becomes NETWORK_ERROR.
     */
    public static ResponseThrowable handleException(Throwable e) {
        if (e instanceof HttpException) {
            return new ResponseThrowable(e, HTTP_ERROR);
        } else if (e instanceof JsonParseException) {
            return new ResponseThrowable(e, PARSE_ERROR);
        } else if (e instanceof IOException) {
            return new ResponseThrowable(e, NETWORK_ERROR);
        }
        return new ResponseThrowable(e, UNKNOWN);
    }
}
