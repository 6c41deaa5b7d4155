package model;

/** A duplicate file of any other type. */
public class DuplicateItem2 extends DuplicateFile {
}
