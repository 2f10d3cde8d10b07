// Generated view binding for layout yuedong_fragment_mine.xml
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
 * Typed references to ten required children under a ScrollView root, eight LinearLayouts, one
 * ImageView and one TextView; bind verifies all ten before building an instance.
 */
public final class YuedongFragmentMineBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the passed root to that class.
   */
  @NonNull
  private final android.widget.ScrollView rootView;

  @NonNull
  public final android.widget.LinearLayout clUserAgreement;

  @NonNull
  public final android.widget.LinearLayout clPrivacyAgreement;

  @NonNull
  public final android.widget.LinearLayout clFeedback;

  @NonNull
  public final android.widget.LinearLayout clRevokeUserAgreement;

  @NonNull
  public final android.widget.LinearLayout clLaunchUserList;

  @NonNull
  public final android.widget.LinearLayout clLaunchThirdPartySdkInfo;

  @NonNull
  public final android.widget.LinearLayout clModeYouth;

  @NonNull
  public final android.widget.ImageView ivModeYouthSwitch;

  @NonNull
  public final android.widget.LinearLayout clBeianInfo;

  @NonNull
  public final android.widget.TextView tvBeianInfo;

  /**
   * Argument order matches the lookup order in bind; each is stored as given.
   */
  private YuedongFragmentMineBinding(@NonNull android.widget.ScrollView rootView, @NonNull android.widget.LinearLayout clUserAgreement, @NonNull android.widget.LinearLayout clPrivacyAgreement, @NonNull android.widget.LinearLayout clFeedback, @NonNull android.widget.LinearLayout clRevokeUserAgreement, @NonNull android.widget.LinearLayout clLaunchUserList, @NonNull android.widget.LinearLayout clLaunchThirdPartySdkInfo, @NonNull android.widget.LinearLayout clModeYouth, @NonNull android.widget.ImageView ivModeYouthSwitch, @NonNull android.widget.LinearLayout clBeianInfo, @NonNull android.widget.TextView tvBeianInfo) {
    this.rootView = rootView;
    this.clUserAgreement = clUserAgreement;
    this.clPrivacyAgreement = clPrivacyAgreement;
    this.clFeedback = clFeedback;
    this.clRevokeUserAgreement = clRevokeUserAgreement;
    this.clLaunchUserList = clLaunchUserList;
    this.clLaunchThirdPartySdkInfo = clLaunchThirdPartySdkInfo;
    this.clModeYouth = clModeYouth;
    this.ivModeYouthSwitch = ivModeYouthSwitch;
    this.clBeianInfo = clBeianInfo;
    this.tvBeianInfo = tvBeianInfo;
  }

  /**
   * Gives back the ScrollView that was bound, the view a host adds to its hierarchy.
   */
  @Override
  @NonNull
  public android.widget.ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no layout params come from a container and nothing is attached.
   */
  @NonNull
  public static YuedongFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuedongFragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; adding it afterward with addView
    // attaches it without bind ever seeing the parent.
    View root = inflater.inflate(R.layout.yuedong_fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongFragmentMineBinding bind(@NonNull View rootView) {
    // Updated before each of the ten lookups; when a break occurs it identifies the first view not
    // found.
    int id;
    // Control leaves this block by break only on a missing view; on success it returns from
    // inside.
    missingId: {
      id = R.id.cl_user_agreement;
      android.widget.LinearLayout clUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (clUserAgreement == null) {
        break missingId;
      }

      id = R.id.cl_privacy_agreement;
      android.widget.LinearLayout clPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.cl_feedback;
      android.widget.LinearLayout clFeedback = ViewBindings.findChildViewById(rootView, id);
      if (clFeedback == null) {
        break missingId;
      }

      id = R.id.cl_revoke_user_agreement;
      android.widget.LinearLayout clRevokeUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (clRevokeUserAgreement == null) {
        break missingId;
      }

      id = R.id.cl_launch_user_list;
      android.widget.LinearLayout clLaunchUserList = ViewBindings.findChildViewById(rootView, id);
      if (clLaunchUserList == null) {
        break missingId;
      }

      id = R.id.cl_launch_third_party_sdk_info;
      android.widget.LinearLayout clLaunchThirdPartySdkInfo = ViewBindings.findChildViewById(rootView, id);
      if (clLaunchThirdPartySdkInfo == null) {
        break missingId;
      }

      // Example: if cl_mode_youth is missing but the six views before it exist, id equals
      // R.id.cl_mode_youth at the break and the remaining three lookups are skipped.
      id = R.id.cl_mode_youth;
      android.widget.LinearLayout clModeYouth = ViewBindings.findChildViewById(rootView, id);
      if (clModeYouth == null) {
        break missingId;
      }

      // A view with this id that is not an ImageView causes ClassCastException on assignment
      // rather than a missing-view error.
      id = R.id.iv_mode_youth_switch;
      android.widget.ImageView ivModeYouthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivModeYouthSwitch == null) {
        break missingId;
      }

      id = R.id.cl_beian_info;
      android.widget.LinearLayout clBeianInfo = ViewBindings.findChildViewById(rootView, id);
      if (clBeianInfo == null) {
        break missingId;
      }

      id = R.id.tv_beian_info;
      android.widget.TextView tvBeianInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBeianInfo == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException when a root of another class is passed in.
      return new YuedongFragmentMineBinding((android.widget.ScrollView) rootView, clUserAgreement, clPrivacyAgreement, clFeedback, clRevokeUserAgreement, clLaunchUserList, clLaunchThirdPartySdkInfo, clModeYouth, ivModeYouthSwitch, clBeianInfo, tvBeianInfo);
    }
    // Turns the failing id into its full resource name; throws Resources.NotFoundException if the
    // id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended to the fixed message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
