package com.vallelor.discharge.api.callback;

/**
 * 空回调
 */
public interface EmptyCallback {
}
