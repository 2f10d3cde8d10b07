// Generated view binding for layout yuedong_dialog_mode_youth.xml
package com.brabevia.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brabevia.show.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Typed access to an ImageView and a TextView under a LinearLayout root; construction happens only
 * in bind, after both lookups succeed.
 */
public final class YuedongDialogModeYouthBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivBtnClose;

  @NonNull
  public final android.widget.TextView tvBtnEnable;

  private YuedongDialogModeYouthBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivBtnClose, @NonNull android.widget.TextView tvBtnEnable) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.tvBtnEnable = tvBtnEnable;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument inflate with a null parent and no attachment.
   */
  @NonNull
  public static YuedongDialogModeYouthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongDialogModeYouthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested, so the value passed to bind is the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.yuedong_dialog_mode_youth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongDialogModeYouthBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched; the error path reads it to name the missing view.
    int id;
    missingId: {
      id = R.id.iv_btn_close;
      android.widget.ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      // Reached only if iv_btn_close was found; with tv_btn_enable missing, the message ends in
      // "id/tv_btn_enable".
      id = R.id.tv_btn_enable;
      android.widget.TextView tvBtnEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnEnable == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the bound view is not a LinearLayout.
      return new YuedongDialogModeYouthBinding((android.widget.LinearLayout) rootView, ivBtnClose, tvBtnEnable);
    }
    // getResourceName throws Resources.NotFoundException if the id does not exist in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
