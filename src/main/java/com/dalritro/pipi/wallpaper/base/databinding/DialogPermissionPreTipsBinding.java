/*
 * Binds the dialog_permission_pre_tips layout by hand: callers inflate it themselves and pass the
 * root to bind, which finds the confirm and message text views and wraps them with the root.
 */
package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.base.R;

/** View binding for layout dialog_permission_pre_tips. */
public final class DialogPermissionPreTipsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvMessage;

    /**
     * Private, so instances only come from bind with both views present.
     */
    private DialogPermissionPreTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvConfirm,
                                           @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.tvConfirm = tvConfirm;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPermissionPreTipsBinding bind(@NonNull View rootView) {
        TextView tvConfirm = rootView.findViewById(R.id.tvConfirm);
        TextView tvMessage = rootView.findViewById(R.id.tvMessage);
        // Both lookups run before the check, so the message names only the layout, not which view
        // was missing; a root that is not a LinearLayout fails later at the cast.
        if (tvConfirm == null || tvMessage == null) {
            throw new NullPointerException("Missing required view in dialog_permission_pre_tips");
        }
        return new DialogPermissionPreTipsBinding((LinearLayout) rootView, tvConfirm, tvMessage);
    }
}
