package model;

/** A group of duplicate images. */
public class DuplicateGroup extends FileGroup<DuplicateItem> {
}
