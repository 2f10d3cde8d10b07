/*
 * A public-field holder; the boxed expireTime can be null when unset, while the primitive fields
 * default to 0 or false.
 */
package unnamed;

/**
 * 应用可用状态配置的返回：不可用、注销及其说明
 */
public class ConfigResponse2 {

    public int code;

    public String msg;

    public int status;

    public String reason;

    public boolean unusable;

    public String unusableDetail;

    public String unusableExtra;

    public boolean logout;

    public boolean actionOnLogout;

    public Long expireTime;
}
