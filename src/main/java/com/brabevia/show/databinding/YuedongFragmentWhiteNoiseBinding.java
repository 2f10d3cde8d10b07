// Generated view binding for layout yuedong_fragment_white_noise.xml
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
 * Binding for a FrameLayout root with a single required RecyclerView, rv_list_white_noise; bind
 * throws rather than returning a partial binding.
 */
public final class YuedongFragmentWhiteNoiseBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * Non-null by construction: bind throws before reaching the constructor if this view is absent.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvListWhiteNoise;

  private YuedongFragmentWhiteNoiseBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvListWhiteNoise) {
    this.rootView = rootView;
    this.rvListWhiteNoise = rvListWhiteNoise;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with parent null and attachToParent false.
   */
  @NonNull
  public static YuedongFragmentWhiteNoiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; when attachToParent is true the root is added to parent explicitly,
   * which requires parent to be non-null.
   */
  @NonNull
  public static YuedongFragmentWhiteNoiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yuedong_fragment_white_noise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongFragmentWhiteNoiseBinding bind(@NonNull View rootView) {
    // Holds R.id.rv_list_white_noise when the break fires, so the error names that id.
    int id;
    missingId: {
      id = R.id.rv_list_white_noise;
      androidx.recyclerview.widget.RecyclerView rvListWhiteNoise = ViewBindings.findChildViewById(rootView, id);
      if (rvListWhiteNoise == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new YuedongFragmentWhiteNoiseBinding((android.widget.FrameLayout) rootView, rvListWhiteNoise);
    }
    // getResourceName yields "package:type/entry", so the message ends in "id/rv_list_white_noise"
    // for this failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
