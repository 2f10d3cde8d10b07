// Stands in for XPopup's com.lxj.xpopup.core.BasePopupView (com.lxj:xpopup, not served): the popup lays itself over the activity's window.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    private View popupContentView;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected abstract int getContentGravity();

    public View getPopupContentView() {
        return popupContentView;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Shown without animation, shadow or touch-outside dismissal, unlike XPopup, whose popups by
     * default animate in over a dimmed backdrop and dismiss on an outside tap.
     */
    public BasePopupView show() {
        Activity activity = activityOf(getContext());
        if (showing || activity == null || activity.isFinishing()) return this;
        if (!created) {
            popupContentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            LayoutParams params = new LayoutParams(popupContentView.getLayoutParams());
            params.gravity = getContentGravity();
            if (getMaxWidth() > 0 && (params.width < 0 || params.width > getMaxWidth())) params.width = getMaxWidth();
            addView(popupContentView, params);
            created = true;
            onCreate();
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        onShow();
        return this;
    }

    /**
     * Removal is immediate here, while XPopup runs its dismiss animation before removing the
     * popup.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && showing) {
            if (!onBackPressed()) dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
