/*
 * Holds what the last scan found for each of the five file types in static fields shared by the
 * whole process: a size already formatted as text, a duplicate count and a notification count.
 * Nothing is written to disk, so the values last only as long as the process. Every getter and
 * setter reads or replaces exactly one field.
 */
package model;

/** What the last scan found per type: the size of the duplicates as text, their count and the notification count. */
public final class ScanCounters {

    /**
     * Size texts are null until their setter runs, and the counts start at 0.
     */
    private static String imageSize;
    private static int imageCount;
    private static int imageNotificationCount;
    private static String videoSize;
    private static int videoCount;
    private static int videoNotificationCount;
    private static String audioSize;
    private static int audioCount;
    private static int audioNotificationCount;
    private static String documentSize;
    private static int documentCount;
    private static int documentNotificationCount;
    private static String otherSize;
    private static int otherCount;
    private static int otherNotificationCount;

    /**
     * The private constructor keeps the class from being instantiated, since all its state is
     * static.
     */
    private ScanCounters() {
    }

    /**
     * Returns the text the scan stored, or null if no scan has set it yet.
     */
    public static String getImageSize() {
        return imageSize;
    }

    public static void setImageSize(String value) {
        imageSize = value;
    }

    public static int getImageCount() {
        return imageCount;
    }

    /**
     * Replaces the count rather than adding to it, so a caller wanting a running total must add
     * before setting.
     */
    public static void setImageCount(int value) {
        imageCount = value;
    }

    public static void setImageNotificationCount(int value) {
        imageNotificationCount = value;
    }

    public static String getVideoSize() {
        return videoSize;
    }

    public static void setVideoSize(String value) {
        videoSize = value;
    }

    public static int getVideoCount() {
        return videoCount;
    }

    public static void setVideoCount(int value) {
        videoCount = value;
    }

    public static void setVideoNotificationCount(int value) {
        videoNotificationCount = value;
    }

    public static String getAudioSize() {
        return audioSize;
    }

    public static void setAudioSize(String value) {
        audioSize = value;
    }

    public static int getAudioCount() {
        return audioCount;
    }

    public static void setAudioCount(int value) {
        audioCount = value;
    }

    public static void setAudioNotificationCount(int value) {
        audioNotificationCount = value;
    }

    public static String getDocumentSize() {
        return documentSize;
    }

    public static void setDocumentSize(String value) {
        documentSize = value;
    }

    public static int getDocumentCount() {
        return documentCount;
    }

    public static void setDocumentCount(int value) {
        documentCount = value;
    }

    public static void setDocumentNotificationCount(int value) {
        documentNotificationCount = value;
    }

    public static String getOtherSize() {
        return otherSize;
    }

    public static void setOtherSize(String value) {
        otherSize = value;
    }

    /**
     * As with the other types, a count of 0 cannot be told apart from a type that was never
     * scanned.
     */
    public static int getOtherCount() {
        return otherCount;
    }

    public static void setOtherCount(int value) {
        otherCount = value;
    }

    public static void setOtherNotificationCount(int value) {
        otherNotificationCount = value;
    }
}
