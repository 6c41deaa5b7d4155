package model;

/** A duplicate image, with its resolution. */
public class DuplicateItem extends DuplicateFile {

    /**
     * Null until it is set.
     */
    private String resolution;

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
