/*
 * Read-only session config for the user service: name, host, path, and nested options carrying an
 * account and a token. @Keep stops code shrinking from removing or renaming these classes and
 * their fields.
 */
package unnamed;

import androidx.annotation.Keep;

/** 用户服务的会话配置：服务地址与账号令牌 */
@Keep
public class ServiceConfig {
    private String name;
    private String host;
    private String path;
    private ServiceOptions options;

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public ServiceOptions getOptions() {
        return options;
    }

    @Keep
    public static class ServiceOptions {
        private String account;
        private String token;

        public String getAccount() {
            return account;
        }

        public String getToken() {
            return token;
        }
    }
}
