/*
 * Subscriber base that ignores completion and error events, so subclasses implement only onNext.
 */
package com.vallelor.discharge.common.utils;

import rx.Subscriber;

/**
 * 只需实现onNext的订阅者
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
