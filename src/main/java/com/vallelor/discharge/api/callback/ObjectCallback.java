package com.vallelor.discharge.api.callback;

/**
 * The result arrives as a plain Object, so implementers cast it themselves.
 */
public interface ObjectCallback {

    void onObjectResult(Object o);

    void onServerError12(int err_code, String msg);

    void onNetworkError12(Throwable t, String msg);
}
