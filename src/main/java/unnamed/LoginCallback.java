/*
 * Reports a loaded UserInfo, or a failure message string.
 */
package unnamed;

import com.yao.guang.base.beans.UserInfo;

/**
 * 用户信息加载结果的回调
 */
public interface LoginCallback {
    void onSuccess(UserInfo userInfo);

    void onFail(String message);
}
