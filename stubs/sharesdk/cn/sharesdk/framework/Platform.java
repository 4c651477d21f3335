// Stand-in for ShareSDK's Platform: sign-in to one platform (no service behind it).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * Results are posted to the listener on the main looper. showUser reports onComplete with the user a
 * test set through ShareSDK.setSignedInUser (the account is written to getDb() then), else onCancel.
 */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Single sign-on through the client app; with no client here there is nothing to switch. */
    public void SSOSetting(boolean disabled) {
    }

    public boolean isClientValid() {
        return ShareSDK.signedInUser(name) != null;
    }

    /**
     * The account argument is ignored and the user set for this platform is reported, while
     * ShareSDK uses it to name whose details to fetch, null meaning the signed-in user.
     */
    public void showUser(String account) {
        final String[] user = ShareSDK.signedInUser(name);
        final PlatformActionListener target = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    if (target != null) {
                        target.onCancel(Platform.this, ACTION_USER_INFOR);
                    }
                    return;
                }
                db.put("userID", user[0]);
                db.put("nickname", user[1]);
                db.put("icon", user[2]);
                db.put("iconQzone", user[2]);
                if (target != null) {
                    target.onComplete(Platform.this, ACTION_USER_INFOR, db.toMap());
                }
            }
        });
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
