// Generated view binding for layout yuedong_item_fragment_main_ringtone.xml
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
 * Binds four required TextViews under a LinearLayout root; bind returns an instance only after
 * finding all four, searching them in field order.
 */
public final class YuedongItemFragmentMainRingtoneBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvSongName;

  @NonNull
  public final android.widget.TextView tvPlayTimes;

  @NonNull
  public final android.widget.TextView tvBtnPlay;

  @NonNull
  public final android.widget.TextView tvBtnDownload;

  /**
   * Reachable only from bind, which passes views it has already found, so none of the four fields
   * is null.
   */
  private YuedongItemFragmentMainRingtoneBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvSongName, @NonNull android.widget.TextView tvPlayTimes, @NonNull android.widget.TextView tvBtnPlay, @NonNull android.widget.TextView tvBtnDownload) {
    this.rootView = rootView;
    this.tvSongName = tvSongName;
    this.tvPlayTimes = tvPlayTimes;
    this.tvBtnPlay = tvBtnPlay;
    this.tvBtnDownload = tvBtnDownload;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuedongItemFragmentMainRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Creates the view tree from its layout; the parent only provides layout params unless
   * attachToParent is true, in which case parent must be non-null.
   */
  @NonNull
  public static YuedongItemFragmentMainRingtoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yuedong_item_fragment_main_ringtone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuedongItemFragmentMainRingtoneBinding bind(@NonNull View rootView) {
    // Tracks which id is being looked up so the error path can name it.
    int id;
    // Lookup order is tv_song_name, tv_play_times, tv_btn_play, tv_btn_download; the first one
    // absent ends the block.
    missingId: {
      id = R.id.tv_song_name;
      android.widget.TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_play_times;
      android.widget.TextView tvPlayTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTimes == null) {
        break missingId;
      }

      id = R.id.tv_btn_play;
      android.widget.TextView tvBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnPlay == null) {
        break missingId;
      }

      // Example: with the first three present and tv_btn_download missing, id is
      // R.id.tv_btn_download at the break and the message ends in "id/tv_btn_download".
      id = R.id.tv_btn_download;
      android.widget.TextView tvBtnDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnDownload == null) {
        break missingId;
      }

      // All four found; the cast throws ClassCastException if rootView is not a LinearLayout.
      return new YuedongItemFragmentMainRingtoneBinding((android.widget.LinearLayout) rootView, tvSongName, tvPlayTimes, tvBtnPlay, tvBtnDownload);
    }
    // Converts the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
