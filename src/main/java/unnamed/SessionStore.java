/*
 * Session data in the "sdk_session" key-value store, which is opened anew on each access. It holds
 * a token read statically and a last-active time, alongside a fixed 30-second timeout.
 */
package unnamed;

/**
 * 会话信息：最后活跃时间、会话超时与会话 token
 */
public class SessionStore {
    private static final long SESSION_TIMEOUT = 30 * 1000L;

    private static KeyValueStore store() {
        return new KeyValueStore(SdkFacade.getAppContext(), "sdk_session");
    }

    public static String getToken() {
        return store().getString("session_token");
    }

    public long getLastActiveTime() {
        return store().getLong("last_active_time");
    }

    public void setLastActiveTime(long time) {
        store().putLong("last_active_time", time);
    }

    public long getTimeout() {
        return SESSION_TIMEOUT;
    }
}
