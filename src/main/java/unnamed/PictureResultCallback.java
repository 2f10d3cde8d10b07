package unnamed;

import com.luck.picture.lib.basic.PictureCommonFragment;

public interface PictureResultCallback {
    void onResult(PictureCommonFragment.u6e06u66d3u579cu6e06 result);
}
