// Stand-in for ShareSDK's SinaWeibo platform: only its name, the key ShareSDK.getPlatform takes.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
