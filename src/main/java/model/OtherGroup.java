package model;

/** A group of duplicate files of other types. */
public class OtherGroup extends FileGroup<DuplicateItem2> {
}
