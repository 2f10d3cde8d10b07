/*
 * User info contract. Its default last time is the app's first install time, read from IdProvider.
 */
package unnamed;

import com.yao.guang.base.beans.UserInfo;

public interface UserService {
    UserInfo getUserInfo();

    default long getLastTime() {
        return IdProvider.getFirstInstallTime(SdkFacade.getAppContext());
    }
}
