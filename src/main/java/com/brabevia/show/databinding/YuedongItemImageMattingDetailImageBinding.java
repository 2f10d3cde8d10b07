// Generated view binding for layout yuedong_item_image_matting_detail_image.xml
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
 * Typed holder for the yuedong_item_image_matting_detail_image layout: a FrameLayout root with a
 * required ImageView and a required plain View, view_select.
 */
public final class YuedongItemImageMattingDetailImageBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView ivImage;

  @NonNull
  public final android.view.View viewSelect;

  /**
   * Built only by bind after both lookups succeed.
   */
  private YuedongItemImageMattingDetailImageBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView ivImage, @NonNull android.view.View viewSelect) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongItemImageMattingDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongItemImageMattingDetailImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced false; the root is added by hand afterwards, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.yuedong_item_image_matting_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongItemImageMattingDetailImageBinding bind(@NonNull View rootView) {
    int id;
    // id is stored before each search, so a miss leaves it naming the absent view: missing
    // view_select reports that id, not iv_image.
    missingId: {
      id = R.id.iv_image;
      android.widget.ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.view_select;
      android.view.View viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout.
      return new YuedongItemImageMattingDetailImageBinding((android.widget.FrameLayout) rootView, ivImage, viewSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
