package unnamed;

/**
 * One playable url of a video, with the cache key that names it and the quality it belongs to.
 * An invalid one stands for "no url left to try".
 */
public class VideoUrlInfo {
    private boolean valid;
    private String url;
    private String uniqueKey;
    private int resolution;

    public VideoUrlInfo(boolean valid) {
        this.valid = valid;
    }

    public VideoUrlInfo(String url, String uniqueKey, int resolution) {
        this.valid = url != null && !url.isEmpty();
        this.url = url;
        this.uniqueKey = uniqueKey;
        this.resolution = resolution;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getUrl() {
        return url;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public int getResolution() {
        return resolution;
    }
}
