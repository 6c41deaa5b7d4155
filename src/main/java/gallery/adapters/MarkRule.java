package gallery.adapters;

import android.content.Context;
import android.widget.CheckBox;

import java.util.List;

import model.DuplicateFile;
import model.FileGroup;
import utils.AppLog;

/** The rule of the duplicate lists' check boxes: a group always keeps one file unmarked. */
final class MarkRule {

    private MarkRule() {
    }

    /**
     * Applies a tap on one file's box to the file, the selection and the group box; refuses to
     * mark the last unmarked file. Returns the change of the marked size in bytes.
     */
    static <T extends DuplicateFile> long mark(Context context, String what, FileGroup<T> group, List<T> items, T item,
                                               CheckBox box, CheckBox groupBox, List<T> selection) {
        // This counts the marked files of the group other than the tapped one.
        int checked = 0;
        for (T other : items) {
            if (other != item && other.isChecked()) {
                checked++;
            }
        }
        // For example, in a group of 3 with 2 others marked, 2 + 1 == 3, so this mark is refused.
        if (box.isChecked() && checked + 1 == items.size()) {
            AppLog.showMessage(context, "All " + what + " of the same group cannot be selected.");
            // This undoes the toggle. The rows use click listeners, so this call does not come
            // back here.
            box.setChecked(false);
            return 0;
        }
        item.setChecked(box.isChecked());
        long change = 0;
        if (box.isChecked()) {
            selection.add(item);
            change = item.getSize();
            checked++;
        } else if (selection.remove(item)) {
            change = -item.getSize();
        }
        // The group box is on exactly when all but one file are marked; for 3 files, that means 2
        // marked.
        group.setChecked(checked == items.size() - 1);
        groupBox.setChecked(group.isChecked());
        return change;
    }
}
