package unnamed;

import com.yao.guang.base.beans.UserInfo;

import org.json.JSONObject;

/**
 * 用户服务：当前用户信息与按设备 token 拉取用户信息
 */
public interface UserApi {
    UserInfo getUserInfo();

    void fetchUserInfo(String token, Callbacks.SuccessCallback<JSONObject> success, Callbacks.ErrorCallback error);
}
