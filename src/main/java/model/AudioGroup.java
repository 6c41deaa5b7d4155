package model;

/** A group of duplicate audio files. */
public class AudioGroup extends FileGroup<AudioEntry> {
}
