/*
 * Gives the fixed PARTNER code and a 32-character lowercase MD5 hex signature, so equal data
 * always yields an equal signature.
 */
package com.vallelor.discharge.common.utils;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 请求签名：md5(partner + data + key)，十六进制，可直接放在 URL 中
 */
public class SignUtil {

    public static final String PARTNER = "1000001";
    private static final String KEY = "discharge-partner-key";

    public static String sign(String data) {
        return DigestUtils.md5Hex(PARTNER + data + KEY);
    }
}
