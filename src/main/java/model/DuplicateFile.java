package model;

import java.io.Serializable;

/**
 * A file of a duplicate group: its path, size and date, whether it is marked for deletion, its
 * place in its group (1 = the kept original) and the group's tag.
 */
public abstract class DuplicateFile implements Serializable {

    private String path;
    private long size;
    private boolean checked;
    /**
     * 1 marks the kept original of the group.
     */
    private int position;
    /**
     * This equals the tag of the group that holds the file.
     */
    private int groupTag;
    /**
     * The modification time in milliseconds.
     */
    private long date;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getGroupTag() {
        return groupTag;
    }

    public void setGroupTag(int groupTag) {
        this.groupTag = groupTag;
    }

    /** Last modification time in milliseconds. */
    public long getDateModified() {
        return date;
    }

    public void setDateModified(long date) {
        this.date = date;
    }
}
