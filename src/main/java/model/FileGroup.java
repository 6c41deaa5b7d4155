package model;

import java.util.List;

/** Files with the same content and extension; the tag numbers the groups of a scan from 1. */
public abstract class FileGroup<T extends DuplicateFile> {

    private String extension;
    private int groupTag;
    private boolean checked;
    /**
     * Null until setItems; getItems and computeTotalSize depend on it.
     */
    private List<T> items;
    private long totalSize;

    /** The extension the group was found under, e.g. ".jpg". */
    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getGroupTag() {
        return groupTag;
    }

    public void setGroupTag(int groupTag) {
        this.groupTag = groupTag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /** The bytes of all files of the group. */
    public long computeTotalSize() {
        // The sum is computed from the items on every call, not read from totalSize; for files of
        // 2 MB and 3 MB it is 5 MB.
        long sum = 0;
        for (T item : items) {
            sum += item.getSize();
        }
        return sum;
    }
}
