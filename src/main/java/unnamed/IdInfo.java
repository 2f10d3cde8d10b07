package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接入方初始化广告 SDK 时给出的参数：应用 id、各广告平台的应用 id、开关
 */
public class IdInfo {

    private int counter;
    private boolean finished;
    private boolean visible;
    private boolean flagL;
    private boolean flagM;
    private String extraJson;
    private ResultListener cacheLoader;
    private String appId;
    private final Map<String, List<String>> adSourceIds = new HashMap<>();

    public int getCounter() {
        return counter;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isFlagL() {
        return flagL;
    }

    public boolean isFlagM() {
        return flagM;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public ResultListener getCacheLoader() {
        return cacheLoader;
    }

    public String getAppId() {
        return appId;
    }

    public List<String> getAdSourceList(String sourceName) {
        return adSourceIds.get(sourceName);
    }
}
