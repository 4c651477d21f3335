/*
 * Adds nothing to CountDownTimer; the constructor only forwards both millisecond values and
 * subclasses still supply onTick and onFinish.
 */
package com.vallelor.discharge.common.utils;

import android.os.CountDownTimer;

/**
 * 倒计时基类：每interval毫秒回调onTick，到时回调onFinish；start()开始，cancel()取消
 */
public abstract class CountDownBase extends CountDownTimer {

    public CountDownBase(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
