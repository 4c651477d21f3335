/*
 * Starts app payments for orders the server has already built. The Alipay path runs the SDK's
 * blocking PayTask on a new thread and posts its result map to the caller's Handler. The WeChat
 * path copies the server's signed fields into a PayReq and sends it through the WeChat open SDK.
 * The singleton holds no state; aliPay is reached through getInstance() while wxPay is static.
 */
package com.vallelor.discharge.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallelor.discharge.common.network.model.WXMap;

import java.util.Map;

/**
 * Hands a server-made order to Alipay or WeChat. Alipay's result comes back to the caller's
 * Handler as Message what 2 with the result map; WeChat reports only whether the request was sent.
 */
public class PayHelper {

    private static final int ALI_PAY_RESULT = 2;

    private static PayHelper instance;

    private PayHelper() {
    }

    /**
     * Synchronized so two first calls on different threads cannot create two instances.
     */
    public static synchronized PayHelper getInstance() {
        if (instance == null) instance = new PayHelper();
        return instance;
    }

    /**
     * PayTask blocks until the payment ends, so it runs on a worker thread.
     */
    public void aliPay(final Activity activity, final String orderInfo, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Message msg = Message.obtain();
                msg.what = ALI_PAY_RESULT;
                msg.obj = result;
                // sendMessage delivers the map on the Handler's own Looper thread, so a Handler
                // made on the main thread can update views in handleMessage.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * @param tag handed back by WeChat with the payment response, to tell what was paid
     * @return whether the request reached WeChat (false where WeChat is not installed)
     */
    public static boolean wxPay(Activity activity, WXMap wxMap, String tag) {
        PayReq req = new PayReq();
        req.appId = wxMap.getAppId();
        req.partnerId = wxMap.getPartnerId();
        req.prepayId = wxMap.getPrepayId();
        req.packageValue = wxMap.getPackageValue();
        req.nonceStr = wxMap.getNonceStr();
        req.timeStamp = wxMap.getTimeStamp();
        req.sign = wxMap.getSign();
        req.extData = tag;
        // The API object is created on each call from the order's own appId, so every request
        // names the app that the order was made for.
        return WXAPIFactory.createWXAPI(activity, wxMap.getAppId()).sendReq(req);
    }
}
