package com.vallelor.discharge.api.callback;

/**
 * Plain Object result. The error methods are numbered 5 to keep their names distinct.
 */
public interface ObjectRetryCallback {

    void onObjectResult(Object o);

    void onServerError5(int err_code, String msg);

    void onNetworkError5(Throwable t, String msg);
}
