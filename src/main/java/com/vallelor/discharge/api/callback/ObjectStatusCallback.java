/*
 * Callback with an untyped Object result that implementers cast themselves, or a server or network
 * error.
 */
package com.vallelor.discharge.api.callback;

public interface ObjectStatusCallback {

    void onServerError(int errcode, String message);

    void onObjectResult(Object o);

    void onNetworkError(Throwable t, String msg);
}
