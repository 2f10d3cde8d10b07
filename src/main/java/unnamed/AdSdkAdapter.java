package unnamed;

import android.content.Context;

public class AdSdkAdapter extends AdContext {
    
    @Override
    public String getSdkName() {
        return StringDecoder.decode("");
    }
    
    @Override
    public void init(Context context, IdInfo idInfo) {
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
    
    @Override
    public boolean canShow(int adType) {
        return false;
    }
    
    @Override
    public boolean isFeatureEnabled(int adType) {
        return false;
    }
}
