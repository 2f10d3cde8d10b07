/*
 * isSupported always returns false, while getSdkName returns the name passed to the constructor.
 */
package unnamed;

/**
 * 找不到对应广告平台 SDK 时使用的广告源：不可用，初始化总是失败
 */
public class FallbackAdSource extends AdRequest {
    private final String sourceName;

    public FallbackAdSource(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public String getSdkName() {
        return sourceName;
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
