package listener;

/** What the duplicate audio screen is told by its adapters, dialogs and delete task. */
public interface ActionListener {

    /** A change of the selection; a null first argument asks for the dupes count again. */
    void onSelectionChanged(String first, String second, int count, Object item);

    /** Shows how many duplicates were found. */
    void showDupesCount(int count);

    /** Adds to the count of files cleaned so far. */
    void updateCleanedCount(int count);

    /** Shows the size of the current selection again. */
    void updateMarkedSize();
}
