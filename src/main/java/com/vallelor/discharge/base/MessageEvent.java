/*
 * Bus event that pairs an int code with an untyped payload. Receivers choose by code and cast
 * data, for example code 113 with null data.
 */
package com.vallelor.discharge.base;

/**
 * 总线事件消息类
 */
public class MessageEvent {
    private int code;
    /**
     * 数据实体
     */
    private Object data;

    /**
     * 有参构造器，赋值数据
     */
    public MessageEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
