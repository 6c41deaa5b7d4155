/*
 * Part of the MediaStore stand-in (see MediaStoreProvider): the system's "Allow this app to delete
 * these items?" screen that MediaStore.createDeleteRequest leads to. Allow deletes the files and
 * their rows and answers RESULT_OK; Deny answers RESULT_CANCELED.
 */
package host.media;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class DeleteRequestActivity extends Activity {

    public static final String EXTRA_URIS = "uris";
    public static final int ALLOW_ID = 1;
    public static final int DENY_ID = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Uri> uris = getIntent().getParcelableArrayListExtra(EXTRA_URIS);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        TextView question = new TextView(this);
        question.setText("Allow the app to delete " + uris.size() + (uris.size() == 1 ? " item?" : " items?"));
        question.setTextSize(20);
        Button allow = new Button(this);
        allow.setId(ALLOW_ID);
        allow.setText("Allow");
        allow.setOnClickListener(v -> {
            for (Uri uri : uris) {
                try (Cursor c = getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                    if (c != null && c.moveToFirst()) {
                        new File(c.getString(0)).delete();
                    }
                }
                // Both the file and the row are removed here because this stub's provider deletes
                // only rows, while Android's MediaStore deletes the file with its row.
                getContentResolver().delete(uri, null, null);
            }
            setResult(RESULT_OK);
            finish();
        });
        Button deny = new Button(this);
        deny.setId(DENY_ID);
        deny.setText("Deny");
        deny.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        layout.addView(question);
        layout.addView(allow);
        layout.addView(deny);
        setContentView(layout);
    }
}
