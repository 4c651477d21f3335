package com.vallelor.discharge.api.callback;

/**
 * 空实现
 */
public interface NoopCallback {
}
