/*
 * Adapter that accepts any ad type: initialize does nothing, isSupported is always true, and no
 * code counts as retryable or as a network error.
 */
package unnamed;

import android.content.Context;

public class AdSdkAdapter extends AdRequest {
    
    @Override
    public String getSdkName() {
        return StringDecoder.decode("");
    }
    
    @Override
    public void initialize(Context context, AdSlotConfig idInfo) {
    }
    
    @Override
    public boolean isSupported() {
        return true;
    }
    
    @Override
    public boolean isRetryableCode(int adType) {
        return false;
    }
    
    @Override
    public boolean isNetworkError(int adType) {
        return false;
    }
}
