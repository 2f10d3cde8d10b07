/*
 * Holds one recorded ad click (the clicked app's package name and the click time) and reports
 * whether that click has aged past a fixed window. The two annotated fields carry explicit Gson
 * names for JSON reading and writing, while tag is a separate string reached only through its
 * accessors. Each method times its own body with System.currentTimeMillis and prints the elapsed
 * time when it exceeds a fixed threshold.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class  AdClickInfo {

    private String tag;

    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        // Joins decoded prefix strings with the package name and click time; the quote closes the
        // name and the brace closes the record.
        String result = StringDecoder.decode("") + adAppPackageName + '\'' + StringDecoder.decode("") + clickTime + '}';
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554216205L) { System.out.println(time + ""); }
        return result;
    }

    public String getTag() {
        long startTime = System.currentTimeMillis();
        String result = tag;
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554216205L) { System.out.println(time + ""); }
        return result;
    }

    /**
     * clickTime is compared against System.currentTimeMillis in isExpired, so it is expected in
     * epoch milliseconds.
     */
    public void setClickTime(long clickTime) {
        long startTime = System.currentTimeMillis();
        this.clickTime = clickTime;
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554216205L) { System.out.println(time + ""); }
    }

    public void setAdAppPackageName(String packageName) {
        long startTime = System.currentTimeMillis();
        this.adAppPackageName = packageName;
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554216205L) { System.out.println(time + ""); }
    }

    public boolean isExpired() {
        long startTime = System.currentTimeMillis();
        // 259200000 ms is 3 days, so a click made exactly 72 hours ago is already expired; an
        // unset clickTime of 0 is expired, and a time in the future is not.
        boolean result = System.currentTimeMillis() - clickTime >= 259200000;
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554216205L) { System.out.println(time + ""); }
        return result;
    }

    public String getAdAppPackageName() {
        long startTime = System.currentTimeMillis();
        String result = adAppPackageName;
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554216205L) { System.out.println(time + ""); }
        return result;
    }

    public void setTag(String cacheKey) {
        long startTime = System.currentTimeMillis();
        this.tag = cacheKey;
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554216205L) { System.out.println(time + ""); }
    }

    public long getClickTime() {
        long startTime = System.currentTimeMillis();
        long result = clickTime;
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554216205L) { System.out.println(time + ""); }
        return result;
    }

    @SerializedName("adAppPackageName")
    private String adAppPackageName;

    @SerializedName("clickTime")
    private long clickTime;
}
