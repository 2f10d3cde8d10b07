package unnamed;

import com.yao.guang.base.beans.UserInfo;

public interface UserService {
    UserInfo getUserInfo();
}
