/*
 * Holds one row of a video folder's list: the video's id, path, name, size, date and duration, all
 * kept as strings. A view type tells video rows apart from ad rows.
 */
package model;

/** A video row of a folder's list; the view type is 1 for a video and anything else for an ad row. */
public class VideoItem {

    private String id;
    /**
     * Size, date and duration are stored as text, so any formatting happens before the setters
     * run.
     */
    private String size;
    private String date;
    private String path;
    private String name;
    private String duration;
    private int viewType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
