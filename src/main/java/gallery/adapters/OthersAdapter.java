/*
 * Lists one group of duplicate files of other types as rows and keeps the callback so each
 * check-box tap can be reported. The context, group, items and group box used below are the ones
 * passed to FileRowsAdapter's constructor.
 */
package gallery.adapters;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import app.state.AppState;
import listener.OtherCallback;
import model.OtherGroup;
import model.DuplicateItem2;

/** The rows of one group of duplicate files of other types. */
public class OthersAdapter extends FileRowsAdapter<DuplicateItem2> {
    private final OtherCallback callback;

    public OthersAdapter(Context context, Activity activity, OtherCallback callback, OtherGroup group, List<DuplicateItem2> items,
            CheckBox groupBox, ImageLoader imageLoader, DisplayImageOptions options) {
        super(context, group, items, groupBox);
        this.callback = callback;
    }

    @Override
    void onItemChecked(DuplicateItem2 item, CheckBox box) {
        // The selection list is AppState.selectedOthers, and the byte change goes to the
        // other-files total. The change is zero when the tap is refused.
        AppState.addOtherSize(MarkRule.mark(context, "Files", group, items, item, box, groupBox, AppState.selectedOthers));
        callback.updateMarkedSize();
    }
}
