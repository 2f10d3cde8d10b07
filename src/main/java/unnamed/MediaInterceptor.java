/*
 * Declares a hook that checks one possibly null LocalMedia and may continue through MediaCallback.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.luck.picture.lib.entity.LocalMedia;

public interface MediaInterceptor {

    boolean filterMedia(Context context, @Nullable LocalMedia data, MediaCallback next, int mediaType);

}
