// Stand-in for the JPush push service (not rebuilt): the notification style the app registers.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    /**
     * The context is ignored; the fields only hold values here.
     */
    public BasicPushNotificationBuilder(Context context) {
    }
}
