package unnamed;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * 本地媒体选取回调.
 */
public interface MediaPickCallback2 {

    /**
     * 媒体选取结果回调方法.
     */
    void onMediaSelected(Context context, int requestCode, int pictureType, int cropMode, long cropAspectRatio, String outputPath,
                         boolean originAsDefault, ArrayList<LocalMedia> callbackData, boolean originAvailable);

}
