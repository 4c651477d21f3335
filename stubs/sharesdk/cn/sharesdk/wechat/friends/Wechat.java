// Stand-in for ShareSDK's Wechat platform: only its name, the key ShareSDK.getPlatform takes.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
