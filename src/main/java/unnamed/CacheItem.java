/*
 * Plain mutable record for a cache entry (url, title, size, priority and timestamp), with one
 * getter and one setter per field and no validation.
 */
package unnamed;

public class CacheItem {
    private int size;
    private String url;
    private long timestamp;
    private String title;
    private int priority;

    @Override // java.lang.Object
    public String toString() {
        // Joins labels from StringDecoder.decode with the fields in this order: title, priority,
        // size, timestamp, url. The title is closed by a quote and the text ends with a quote and
        // brace. A null title or url prints as null.
        return StringDecoder.decode("") + this.title + "'" + StringDecoder.decode("") + this.priority + StringDecoder.decode("") + this.size + StringDecoder.decode("") + this.timestamp + StringDecoder.decode("") + this.url + "'}";
    }

    public String getUrl() {
        return this.url;
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getTitle() {
        return this.title;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setPriority(int i) {
        this.priority = i;
    }

    public void setSize(int i) {
        this.size = i;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public int getSize() {
        return this.size;
    }
}
