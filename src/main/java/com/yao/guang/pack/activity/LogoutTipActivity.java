/*
 * Opens the logout tip page in two ways: show starts it inside the caller's task, while start adds
 * FLAG_ACTIVITY_NEW_TASK so any Context can launch it.
 */
package com.yao.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 注销功能开启后打开的注销提示页
 */
public class LogoutTipActivity extends Activity {

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, LogoutTipActivity.class));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LogoutTipActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
