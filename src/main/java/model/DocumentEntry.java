package model;

/** A duplicate document. */
public class DocumentEntry extends DuplicateFile {
}
