package model;

/** A group of duplicate documents. */
public class DocumentGroup extends FileGroup<DocumentEntry> {
}
