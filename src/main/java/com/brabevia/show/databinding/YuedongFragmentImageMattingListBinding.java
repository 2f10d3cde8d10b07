// Generated view binding for layout yuedong_fragment_image_matting_list.xml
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
 * Binds one RecyclerView under a FrameLayout root; bind returns an instance only when rv_list is
 * present.
 */
public final class YuedongFragmentImageMattingListBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvList;

  private YuedongFragmentImageMattingListBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvList) {
    this.rootView = rootView;
    this.rvList = rvList;
  }

  /**
   * Returns the FrameLayout given to bind, for the caller to place in a window or container.
   */
  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating detached, with no parent to supply layout params to the root.
   */
  @NonNull
  public static YuedongFragmentImageMattingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongFragmentImageMattingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yuedong_fragment_image_matting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether attached or not, binding always starts from the layout's own root view.
    return bind(root);
  }

  @NonNull
  public static YuedongFragmentImageMattingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup; if rv_list is missing, control breaks out with id still set and bind
      // throws NullPointerException.
      id = R.id.rv_list;
      androidx.recyclerview.widget.RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // ClassCastException is thrown here if rootView is not a FrameLayout.
      return new YuedongFragmentImageMattingListBinding((android.widget.FrameLayout) rootView, rvList);
    }
    // Name lookup throws Resources.NotFoundException for an id these resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
