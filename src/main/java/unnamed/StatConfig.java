/*
 * Immutable holder for the URL that StatStore posts event batches to.
 */
package unnamed;

public class StatConfig {
    private final String uploadUrl;

    public StatConfig(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
