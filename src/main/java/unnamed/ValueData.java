/*
 * Holds a value string and a code with an expiry set on construction to now plus 24*60*60*1000 =
 * 86,400,000 ms, one day later; all fields stay public and mutable.
 */
package unnamed;

public class ValueData {
    public String value;
    public int code;
    public long expireTime;

    public ValueData(String value, int code) {
        this.value = value;
        this.code = code;
        this.expireTime = System.currentTimeMillis() + (24 * 60 * 60 * 1000L);
    }

    @Override
    public String toString() {
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expireTime +
                '}';
    }
}
