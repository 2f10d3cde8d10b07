package com.yao.guang.convert;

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
}
