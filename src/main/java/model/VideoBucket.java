package model;

/** A video folder: its name, id, video count and newest video; the view type is 1 for a folder. */
public class VideoBucket {

    /**
     * Name, id and count are public and are set through the setters below; they have no getters.
     */
    public String name;
    public String id;
    public String count;
    private String thumbnailPath;
    /**
     * Starts at 0, so a bucket counts as a folder row only after setViewType(1).
     */
    private int viewType;

    public void setBucketName(String name) {
        this.name = name;
    }

    public void setBucketId(String id) {
        this.id = id;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
