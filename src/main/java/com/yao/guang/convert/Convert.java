/*
 * Wraps the shared codec and hasher for request and response bodies. encode and decode pass
 * straight to StringCodec, and a malformed response becomes null. sign appends the application
 * secret to the device JSON text before hashing.
 */
package com.yao.guang.convert;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.Hasher;
import unnamed.StringCodec;

/**
 * 请求体与响应体的编码
 */
public final class Convert {
    private Convert() {
    }

    public static String encode(String content) {
        return StringCodec.encodeString(content);
    }

    /**
     * 解码响应，内容不是编码过的数据时返回 null
     */
    public static String decode(String content) {
        try {
            return StringCodec.decodeString(content);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 请求头设备信息的签名：设备信息与应用密钥的 MD5
     */
    public static String sign(JSONObject deviceInfo) {
        return Hasher.hash(deviceInfo.toString() + AppConfig.appSecret());
    }
}
