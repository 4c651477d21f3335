/*
 * Builds the Alipay account-auth request. buildAuthInfoMap fills the fixed auth fields,
 * buildOrderParam turns them into a URL-encoded query string, and getSign signs the same pairs
 * unencoded and returns a ready sign parameter. Both walk the keys through sortedKeys, so the
 * signed text and the sent text list their pairs in the same order. Callers pass the same rsa2 to
 * both calls so that sign_type names the algorithm actually used.
 */
package com.vallelor.discharge.common.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付宝授权串：授权参数、按键排序拼接（值 URL 编码）、RSA2(SHA256withRSA) 或 RSA(SHA1withRSA) 签名
 */
public class SignUtils {

    /**
     * 构造授权参数列表
     */
    public static Map<String, String> buildAuthInfoMap(String pid, String appId, String targetId, boolean rsa2) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("apiname", "com.alipay.account.auth");
        params.put("method", "alipay.open.auth.sdk.code.get");
        params.put("app_id", appId);
        params.put("app_name", "mc");
        params.put("biz_type", "openservice");
        params.put("pid", pid);
        params.put("product_id", "APP_FAST_LOGIN");
        params.put("scope", "kuaijie");
        params.put("target_id", targetId);
        params.put("auth_type", "AUTHACCOUNT");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        return params;
    }

    /**
     * 按键排序拼接为 k=v&k=v，值做 URL 编码
     */
    public static String buildOrderParam(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Keys sort in String natural order, so the auth map starts apiname, app_id, app_name,
        // auth_type, biz_type.
        for (String key : sortedKeys(params)) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // URLEncoder turns spaces into '+' and reserved characters into %XX, and encode turns
            // a null value into an empty string.
            sb.append(key).append('=').append(encode(params.get(key)));
        }
        return sb.toString();
    }

    /**
     * 对按键排序、未编码的 k=v&k=v 签名，返回 "sign=" + URL 编码后的 Base64 签名；私钥为 PKCS#8（Base64）
     */
    public static String getSign(Map<String, String> params, String privateKey, boolean rsa2) {
        StringBuilder content = new StringBuilder();
        for (String key : sortedKeys(params)) {
            if (content.length() > 0) {
                content.append('&');
            }
            // Values are appended raw here, unlike in buildOrderParam, so the signed text is the
            // unencoded form of the string that is sent.
            content.append(key).append('=').append(params.get(key));
        }
        try {
            // The key must be Base64 PKCS#8; bad Base64 throws IllegalArgumentException and a bad
            // key throws InvalidKeySpecException, and both are caught below.
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(key);
            signature.update(content.toString().getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 on one line, and encoding turns its '+', '/' and '=' into
            // %2B, %2F and %3D so the value survives in a query string.
            return "sign=" + encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
        } catch (GeneralSecurityException | UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            // null tells the caller that signing failed; the printed stack trace is the only
            // record.
            return null;
        }
    }

    private static List<String> sortedKeys(Map<String, String> params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        return keys;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not reached.
            throw new IllegalStateException(e);
        }
    }
}
