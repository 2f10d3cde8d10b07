/*
 * Holds a key with a string value, a count and an absolute expiry time in epoch milliseconds.
 */
package unnamed;

/**
 * 带有时间戳的内容bean
 *
 */
public class TimedValue {

    public void setValue(String value) {
        this.value = value;
    }

    public void clearExpiry() {
        this.expiryTime = 0;
    }

    /**
     * Valid only while expiryTime is strictly later than now; clearExpiry sets it to 0, which
     * makes any current check fail.
     */
    public boolean isValid() {
        return this.expiryTime > System.currentTimeMillis();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExpiryTime(long expiredTime) {
        this.expiryTime = expiredTime;
    }

    /**
     * 键
     */
    public String key;

    /**
     * 值
     */
    public String value;

    /**
     * 过期时间
     */
    public long expiryTime;

    /**
     * 次数
     */
    public int count;

    public TimedValue(String key) {
        this.key = key;
    }
}
