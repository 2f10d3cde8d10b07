/*
 * Starts the notice page from any Context; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context,
 * such as the application, launch it.
 */
package com.yao.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 应用被标记为不可用时打开的提示页
 */
public class AppUnusableNoticeActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AppUnusableNoticeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
