// Generated view binding for layout yuedong_activity_main.xml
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
 * Binds the two required children of its layout, a ViewPager2 and a TabLayout, under a
 * LinearLayout root; bind throws if either is missing, so the fields are never null.
 */
public final class YuedongActivityMainBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 vp2Container;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tbMain;

  private YuedongActivityMainBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.viewpager2.widget.ViewPager2 vp2Container, @NonNull com.google.android.material.tabs.TabLayout tbMain) {
    this.rootView = rootView;
    this.vp2Container = vp2Container;
    this.tbMain = tbMain;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below so bind gets the layout root; a non-null parent with
    // attachToParent false still supplies layout params.
    View root = inflater.inflate(R.layout.yuedong_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run pager first, then tabs; if vp2_container is absent, id stays R.id.vp2_container
    // and tb_main is never searched.
    missingId: {
      id = R.id.vp2_container;
      androidx.viewpager2.widget.ViewPager2 vp2Container = ViewBindings.findChildViewById(rootView, id);
      if (vp2Container == null) {
        break missingId;
      }

      id = R.id.tb_main;
      com.google.android.material.tabs.TabLayout tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the view passed in is a LinearLayout.
      return new YuedongActivityMainBinding((android.widget.LinearLayout) rootView, vp2Container, tbMain);
    }
    // The reported name comes from whichever id was assigned last before the break, e.g. one
    // ending in "id/tb_main" when only the tab layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
