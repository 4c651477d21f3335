// Stand-in for the ShareSDK sign-in and share services (not rebuilt).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    static Context context;

    public static void initSDK(Context appContext) {
        context = appContext;
    }
}
