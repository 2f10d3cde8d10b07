package unnamed;

/**
 * 可执行特效的素材
 */
public interface ExecInfo {

    String getExecId();

    /** 1 会员 0 广告 其余免费 */
    int getExecVipFeatures();

    default String getExtName() {
        return "";
    }
}
