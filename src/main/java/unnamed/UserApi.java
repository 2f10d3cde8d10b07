/*
 * Contract for reading the current user's info and for posting a token, with separate success and
 * error callbacks.
 */
package unnamed;

import com.yao.guang.base.beans.UserInfo;

import org.json.JSONObject;

/**
 * 用户服务（UserInfoManager）：当前用户信息与上报设备 token
 */
public interface UserApi {
    UserInfo getUserInfo();

    void postTokenEvent(String token, Callbacks.SuccessCallback<JSONObject> success, Callbacks.ErrorCallback error);
}
