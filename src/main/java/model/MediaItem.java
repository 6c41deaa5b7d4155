package model;

/**
 * A photo or video of the gallery, a date header or an album. The view type is 1 for a header or an
 * album, 2 for an item and 3 for an ad row; the media type is "image" or "video".
 */
public class MediaItem {

    private String path;
    private String date;
    /**
     * Starts at 0, which is none of the view types 1, 2 or 3, so every item needs its type set.
     */
    private int viewType;
    private String mediaType;
    private String bucketName;
    private String thumbnailPath;
    private String bucketId;
    /**
     * Kept as text, not a number, so any formatting is done before it is set.
     */
    private String count;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /** The album's folder name. */
    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    /** The album's item count, as shown. */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
