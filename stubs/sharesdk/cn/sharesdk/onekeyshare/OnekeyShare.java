// Stand-in for ShareSDK's OnekeyShare (share to one platform; no share service behind it).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * show() posts the result to the callback on the main looper: onCancel unless a test's own call set
 * a result for the platform through setShareResult.
 */
public class OnekeyShare {

    private static final Map<String, Boolean> shareResults = new HashMap<String, Boolean>();
    private static HashMap<String, String> lastShared;

    private final HashMap<String, String> params = new HashMap<String, String>();
    private PlatformActionListener callback;

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    /**
     * The context is ignored and no share screen appears, unlike ShareSDK's OnekeyShare, which
     * opens its share interface with it.
     */
    public void show(Context context) {
        // Without a setPlatform call the name is null, so the result goes to a Platform named
        // null, whereas ShareSDK's OnekeyShare shows its list of platforms to choose from.
        final Platform platform = ShareSDK.getPlatform(params.get("platform"));
        final PlatformActionListener target = callback;
        final Boolean result;
        synchronized (OnekeyShare.class) {
            lastShared = new HashMap<String, String>(params);
            result = shareResults.get(platform.getName());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (result == null) {
                    target.onCancel(platform, Platform.ACTION_SHARE);
                } else if (result) {
                    target.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    target.onError(platform, Platform.ACTION_SHARE, new Throwable("share failed"));
                }
            }
        });
    }

    /** Test hook: shares to this platform report onComplete (true), onError (false) or onCancel (null). */
    public static synchronized void setShareResult(String platformName, Boolean succeeded) {
        shareResults.put(platformName, succeeded);
    }

    /** Test hook: what the last show() shared (title, text, imageUrl, url, titleUrl, platform), or null. */
    public static synchronized HashMap<String, String> getLastShared() {
        return lastShared;
    }
}
