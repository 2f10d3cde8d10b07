package com.yao.guang.convert;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Convert {
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
