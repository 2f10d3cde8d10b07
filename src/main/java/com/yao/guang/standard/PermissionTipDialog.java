/*
 * Shows a two-button system AlertDialog for the given activity, running onConfirm on OK and
 * onCancel on Cancel. Both Runnables must be non-null, since the click handlers call them
 * directly.
 */
package com.yao.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 权限被拒后引导去设置页的对话框
 */
public class PermissionTipDialog {
    private final Activity activity;

    public PermissionTipDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String title, String message, Runnable onConfirm, Runnable onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onCancel.run())
                .show();
    }
}
