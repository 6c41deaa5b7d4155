/*
 * Lists one group of duplicate documents through the shared row layout of FileRowsAdapter. The
 * subclass only decides what a tap on a file's box does: MarkRule.mark applies it to
 * AppState.selectedDocuments, and the callback then refreshes the marked size.
 */
package gallery.adapters;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import app.state.AppState;
import listener.DocumentCallback;
import model.DocumentGroup;
import model.DocumentEntry;

/** The rows of one group of duplicate documents. */
public class DocumentAdapter extends FileRowsAdapter<DocumentEntry> {
    private final DocumentCallback callback;

    public DocumentAdapter(Context context, Activity activity, DocumentCallback callback, DocumentGroup group, List<DocumentEntry> items,
            CheckBox groupBox, ImageLoader imageLoader, DisplayImageOptions options) {
        // The image loader and its options are not kept; the rows show text only.
        super(context, group, items, groupBox);
        this.callback = callback;
    }

    @Override
    void onItemChecked(DocumentEntry item, CheckBox box) {
        // Whatever MarkRule.mark returns goes to AppState.addDocumentSize, and only after that is
        // the screen told to show the new marked size.
        AppState.addDocumentSize(MarkRule.mark(context, "Documents", group, items, item, box, groupBox, AppState.selectedDocuments));
        callback.updateMarkedSize();
    }
}
