/*
 * Generic response envelope with retcode, errcode and message plus a typed data payload. toString
 * prints all four fields.
 */
package com.vallelor.discharge.base;

/**
 * 返回数据jason
 */
public class ResultBean<T> {

    public int retcode;
    public int errcode;
    public String message;
    public T data;


    @Override
    public String toString() {
        return "ResultBean{" +
                "retcode=" + retcode +
                ", errcode=" + errcode +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
