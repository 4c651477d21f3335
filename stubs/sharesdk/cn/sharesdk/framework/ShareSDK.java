// Stand-in for the ShareSDK sign-in and share services (not rebuilt).
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one Platform per name. Nobody is signed in and no client app is installed unless a test's
 * own call says so: signing in then reports cancel.
 */
public class ShareSDK {

    static Context context;

    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();
    private static final Map<String, String[]> signedInUsers = new HashMap<String, String[]>();

    public static void initSDK(Context appContext) {
        context = appContext;
    }

    public static synchronized Platform getPlatform(String name) {
        // Any name, even an unknown one or null, gets a Platform here, while ShareSDK returns null
        // for a platform it does not know.
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /**
     * Test hook: the platform's client counts as installed and signs in this user (showUser reports
     * it through onComplete).
     */
    public static synchronized void setSignedInUser(String platformName, String openId, String nickname,
                                                    String avatarUrl) {
        signedInUsers.put(platformName, new String[]{openId, nickname, avatarUrl});
    }

    /** Test hook: back to nobody signed in and no client installed. */
    public static synchronized void reset() {
        platforms.clear();
        signedInUsers.clear();
    }

    static synchronized String[] signedInUser(String platformName) {
        return signedInUsers.get(platformName);
    }
}
