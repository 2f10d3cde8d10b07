// Generated view binding for layout yuedong_activity_image_matting_detail.xml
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
 * Holds typed references to the root and each required child of the layout; instances come only
 * from bind, which throws before construction if any child is absent, so every field is non-null.
 */
public final class YuedongActivityImageMattingDetailBinding implements ViewBinding {
  /**
   * The inflated layout's top view, typed as a FrameLayout because bind casts the passed root to
   * that class.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.FrameLayout flImage;

  @NonNull
  public final android.widget.ImageView ivBackgroundImage;

  /**
   * A custom view class; bind throws ClassCastException if the view found under this id is of
   * another type, since the generic lookup casts on assignment.
   */
  @NonNull
  public final com.quaronia.nature.imagematting.stickerview.NatureImageMattingView cvImage;

  @NonNull
  public final android.widget.ImageView ivForegroundImage;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.LinearLayout clBottomOptions;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvTabList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvImageList;

  @NonNull
  public final android.widget.TextView tvAddImage;

  @NonNull
  public final android.widget.TextView tvConfirm;

  @NonNull
  public final android.widget.LinearLayout llMaking;

  @NonNull
  public final android.widget.ImageView ivLoading;

  /**
   * Private so that only bind, after checking all twelve children, can build an instance;
   * arguments are stored as given.
   */
  private YuedongActivityImageMattingDetailBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout flImage, @NonNull android.widget.ImageView ivBackgroundImage, @NonNull com.quaronia.nature.imagematting.stickerview.NatureImageMattingView cvImage, @NonNull android.widget.ImageView ivForegroundImage, @NonNull android.widget.ImageView ivBack, @NonNull android.widget.LinearLayout clBottomOptions, @NonNull androidx.recyclerview.widget.RecyclerView rvTabList, @NonNull androidx.recyclerview.widget.RecyclerView rvImageList, @NonNull android.widget.TextView tvAddImage, @NonNull android.widget.TextView tvConfirm, @NonNull android.widget.LinearLayout llMaking, @NonNull android.widget.ImageView ivLoading) {
    this.rootView = rootView;
    this.flImage = flImage;
    this.ivBackgroundImage = ivBackgroundImage;
    this.cvImage = cvImage;
    this.ivForegroundImage = ivForegroundImage;
    this.ivBack = ivBack;
    this.clBottomOptions = clBottomOptions;
    this.rvTabList = rvTabList;
    this.rvImageList = rvImageList;
    this.tvAddImage = tvAddImage;
    this.tvConfirm = tvConfirm;
    this.llMaking = llMaking;
    this.ivLoading = ivLoading;
  }

  /**
   * Returns the same view that was passed to bind, which is the inflated layout root when created
   * through inflate.
   */
  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static YuedongActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; attaching is done below, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.yuedong_activity_image_matting_detail, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongActivityImageMattingDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the id that failed.
    int id;
    // Breaking out of this labeled block skips construction and falls through to the error path;
    // only the first missing view in lookup order is reported.
    missingId: {
      id = R.id.fl_image;
      android.widget.FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.iv_background_image;
      android.widget.ImageView ivBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundImage == null) {
        break missingId;
      }

      id = R.id.cv_image;
      com.quaronia.nature.imagematting.stickerview.NatureImageMattingView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.iv_foreground_image;
      android.widget.ImageView ivForegroundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivForegroundImage == null) {
        break missingId;
      }

      id = R.id.iv_back;
      android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.cl_bottom_options;
      android.widget.LinearLayout clBottomOptions = ViewBindings.findChildViewById(rootView, id);
      if (clBottomOptions == null) {
        break missingId;
      }

      id = R.id.rv_tab_list;
      androidx.recyclerview.widget.RecyclerView rvTabList = ViewBindings.findChildViewById(rootView, id);
      if (rvTabList == null) {
        break missingId;
      }

      // If, for instance, rv_image_list is absent, id already holds R.id.rv_image_list, the break
      // leaves the block, the message ends with "id/rv_image_list", and the later views are never
      // looked up.
      id = R.id.rv_image_list;
      androidx.recyclerview.widget.RecyclerView rvImageList = ViewBindings.findChildViewById(rootView, id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.tv_add_image;
      android.widget.TextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImage == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      android.widget.TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.ll_making;
      android.widget.LinearLayout llMaking = ViewBindings.findChildViewById(rootView, id);
      if (llMaking == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      android.widget.ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // All twelve lookups succeeded; the cast throws ClassCastException if the view given to bind
      // is not a FrameLayout.
      return new YuedongActivityImageMattingDetailBinding((android.widget.FrameLayout) rootView, flImage, ivBackgroundImage, cvImage, ivForegroundImage, ivBack, clBottomOptions, rvTabList, rvImageList, tvAddImage, tvConfirm, llMaking, ivLoading);
    }
    // getResourceName returns the full "package:type/entry" name, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
