// Generated view binding for layout yuedong_fragment_image_matting.xml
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
 * Binds a TabLayout and a ViewPager (not ViewPager2) under a LinearLayout root; bind looks them up
 * in that order and constructs only when both exist.
 */
public final class YuedongFragmentImageMattingBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * A view of another class under tab_layout makes bind throw ClassCastException on assignment
   * rather than the missing-view error.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager.widget.ViewPager vpListImageMatting;

  /**
   * Private constructor: the non-null guarantees rest on bind having checked each argument.
   */
  private YuedongFragmentImageMattingBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull androidx.viewpager.widget.ViewPager vpListImageMatting) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.vpListImageMatting = vpListImageMatting;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongFragmentImageMattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates this layout, optionally adds it to parent, then binds; parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static YuedongFragmentImageMattingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yuedong_fragment_image_matting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongFragmentImageMattingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before searching, so a break here leaves R.id.tab_layout in it and the
      // message ends in "id/tab_layout".
      id = R.id.tab_layout;
      com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_list_image_matting;
      androidx.viewpager.widget.ViewPager vpListImageMatting = ViewBindings.findChildViewById(rootView, id);
      if (vpListImageMatting == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless rootView is a LinearLayout.
      return new YuedongFragmentImageMattingBinding((android.widget.LinearLayout) rootView, tabLayout, vpListImageMatting);
    }
    // Resolves the failing id to its "package:type/entry" name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
