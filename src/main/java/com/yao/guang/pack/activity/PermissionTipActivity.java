/*
 * Shows one centered line of text taken from a launch extra, and closes itself when a
 * PermissionTipEvent is posted on the default EventBus.
 */
package com.yao.guang.pack.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.StringDecoder;

/**
 * 申请权限时在顶部说明用途的提示页；收到 PermissionTipEvent 时关闭
 */
public class PermissionTipActivity extends Activity {

    public static class PermissionTipEvent {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tipView = new TextView(this);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText(getIntent().getStringExtra(StringDecoder.decode("")));
        setContentView(tipView);
        // Registration is paired with the unregister in onDestroy, so the default bus keeps no
        // reference to the page once it is destroyed.
        EventBus.getDefault().register(this);
    }

    /**
     * ThreadMode.MAIN runs finish on the main thread even when the event is posted from another
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTipEvent(PermissionTipEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
