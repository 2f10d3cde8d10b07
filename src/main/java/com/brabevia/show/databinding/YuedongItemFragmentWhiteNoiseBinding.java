// Generated view binding for layout yuedong_item_fragment_white_noise.xml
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
 * Typed holder for the yuedong_item_fragment_white_noise layout: a LinearLayout root holding an
 * icon ImageView and two required TextViews, title and play button, with the icon required too.
 */
public final class YuedongItemFragmentWhiteNoiseBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvBtnPlay;

  /**
   * Reached only via bind once all three views are found, so no public field is null.
   */
  private YuedongItemFragmentWhiteNoiseBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivIcon, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvBtnPlay) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvBtnPlay = tvBtnPlay;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongItemFragmentWhiteNoiseBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongItemFragmentWhiteNoiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; addView then attaches on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.yuedong_item_fragment_white_noise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongItemFragmentWhiteNoiseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, title, play button; the first miss breaks out with id set to it, so only
    // that view is named, e.g. a layout lacking both title and button reports tv_title.
    missingId: {
      id = R.id.iv_icon;
      android.widget.ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_btn_play;
      android.widget.TextView tvBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnPlay == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new YuedongItemFragmentWhiteNoiseBinding((android.widget.LinearLayout) rootView, ivIcon, tvTitle, tvBtnPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
