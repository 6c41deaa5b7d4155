package listener;

/** What a duplicate scan reports to its screen. */
public interface ScanListener {

    /** The scan has ended and its results can be shown. */
    void openResults();

    /** {"Scanning", count} while files are hashed, {"Sorting", text} while groups are built. */
    void onProgress(String... progress);
}
