package model;

/** A duplicate audio file, with its playing time; audio files have no resolution. */
public class AudioEntry extends DuplicateFile {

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
