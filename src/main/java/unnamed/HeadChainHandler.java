package unnamed;

import android.content.Context;
import android.text.TextUtils;

// Swallows empty payloads before they reach the handlers that parse them.
public class HeadChainHandler extends ChainHandler {

    @Override
    public boolean canHandleLocally(Context ctx, String cmd) {
        return TextUtils.isEmpty(cmd);
    }
}
