package unnamed;

import com.luck.picture.lib.basic.PictureCommonFragment;

public interface PictureResultCallback {
    void onResult(PictureCommonFragment.SelectorResult result);
}
