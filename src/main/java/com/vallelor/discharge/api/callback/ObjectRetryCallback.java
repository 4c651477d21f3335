package com.vallelor.discharge.api.callback;

/**
 * Plain Object result of saving a feedback question, or its server or network error.
 */
public interface ObjectRetryCallback {

    void onObjectResult(Object o);

    void onSaveQuestionServerError(int err_code, String msg);

    void onSaveQuestionNetworkError(Throwable t, String msg);
}
