/*
 * Exercises the duplicate-file database end to end. It writes small files to the app cache,
 * records each with a hash and an extension, asks the database to build duplicate groups hash by
 * hash, and inspects the groups it publishes into the shared app state. The shared instance and
 * the static group list outlive a single test, so both are reset first.
 */
package app.duplicates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.state.AppState;
import java.io.File;
import java.io.FileOutputStream;
import model.DuplicateGroup;
import model.FileInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The file's size is the byte length of the content, which the group later reports.
     */
    private static File write(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        return file;
    }

    private static void insert(FileDatabase db, String md5, File file, String extension) {
        FileInfo info = new FileInfo();
        info.setMd5(md5);
        info.setPath(file.getPath());
        info.setExtension(extension);
        db.insertFile(info);
    }

    /**
     * Builds the select statement findDuplicates runs, matching rows by exact hash and extension
     * text.
     */
    private static String query(String md5, String extension) {
        return "select path,extension from allFilesInfoTableGallery where md5='" + md5 + "' and extension='" + extension + "'";
    }

    @Test
    public void filesWithTheSameHashAndExtensionFormOneTaggedGroup() throws Exception {
        // The first construction becomes the shared instance; building another must not replace
        // it.
        new FileDatabase(context);
        FileDatabase db = FileDatabase.getInstance();
        new FileDatabase(context);
        assertSame("a later instance keeps the first one's counters", db, FileDatabase.getInstance());
        db.clearAll();
        // The group list is static, so groups left over from earlier tests would break the size
        // checks below.
        AppState.allImageGroups.clear();
        insert(db, "aaa", write("one.jpg", "same"), ".jpg");
        // Same hash as one.jpg but an upper-case extension; the single two-item group below shows
        // both spellings land in one group.
        insert(db, "aaa", write("copy.JPG", "same"), ".JPG");
        insert(db, "bbb", write("unique.jpg", "other"), ".jpg");

        db.findDuplicates(context, query("aaa", ".jpg"), "aaa", ".jpg");
        // Hash bbb has only one file, so this call must add no group.
        db.findDuplicates(context, query("bbb", ".jpg"), "bbb", ".jpg");

        assertEquals(1, AppState.allImageGroups.size());
        DuplicateGroup group = AppState.allImageGroups.get(0);
        assertEquals(".jpg", group.getExtension());
        assertEquals(db.photoGroupCount, group.getGroupTag());
        assertEquals(2, group.getItems().size());
        // Positions within a group count from 1, in insertion order.
        assertEquals(1, group.getItems().get(0).getPosition());
        assertEquals(2, group.getItems().get(1).getPosition());
        // The copy holds "same", four bytes.
        assertEquals(4L, group.getItems().get(1).getSize());
        assertTrue(AppState.imageExtensions.contains(".jpg"));

        db.clearAll();
        // After clearAll the shared canvasHeight is expected to read 3.
        assertEquals(3, AppState.canvasHeight);
    }
}
