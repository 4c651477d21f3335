package com.vallelor.discharge.api.callback;

/**
 * Result of binding or unbinding an account. The result arrives as a plain Object, so implementers
 * cast it themselves.
 */
public interface ObjectCallback {

    void onObjectResult(Object o);

    void onBindAccountServerError(int err_code, String msg);

    void onBindAccountNetworkError(Throwable t, String msg);
}
