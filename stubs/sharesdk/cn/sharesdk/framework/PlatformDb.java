// Stand-in for ShareSDK's PlatformDb: the signed-in account a platform keeps.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

    private final HashMap<String, String> values = new HashMap<String, String>();

    public synchronized String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    synchronized void put(String key, String value) {
        values.put(key, value);
    }

    synchronized HashMap<String, Object> toMap() {
        return new HashMap<String, Object>(values);
    }

    synchronized void clear() {
        values.clear();
    }
}
