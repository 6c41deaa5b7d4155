package model;

/** A duplicate video, with its playing time; videos have no resolution. */
public class ExcludedFile extends DuplicateFile {

    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * This is always null; callers must allow for a missing resolution.
     */
    public String getResolution() {
        return null;
    }
}
