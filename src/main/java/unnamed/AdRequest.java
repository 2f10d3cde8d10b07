package unnamed;

/**
 * 广告源（一家广告平台的 SDK）
 */
public abstract class AdRequest {

    public abstract String getSdkName();

    public String getSourceId() {
        return getSdkName();
    }
}
