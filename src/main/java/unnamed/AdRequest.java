package unnamed;

/**
 * 广告源（一家广告平台的 SDK）
 */
public abstract class AdRequest {

    public abstract String getSdkName();

    public String getSourceId() {
        return getSdkName();
    }

    public void onActivityCreated(android.app.Activity activity) {
    }

    // 广告源初始化结果
    public interface AdInitCallback {
        void onResult(boolean success, String message);
    }
}
