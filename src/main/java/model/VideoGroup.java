package model;

/** A group of duplicate videos. */
public class VideoGroup extends FileGroup<ExcludedFile> {
}
