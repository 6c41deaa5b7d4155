/*
 * Opens the photo filter screen with a back button. It also works out a file URI for a timestamped
 * "editor_" JPEG in GalleryConfig.photoEditorDir, and creates that directory if it is missing.
 */
package mahi.gallery.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.gallery.GalleryConfig;
import mahi.gallery.R;

public class PhotoFilterActivity extends BaseActivity {
    Uri outputUri;
    ImageView filterImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_filter);
        filterImageView = findViewById(R.id.filterImageView);
        findViewById(R.id.backClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // The name uses the time to the second, so two outputs made in the same second get the
        // same path.
        outputUri = Uri.fromFile(new File(GalleryConfig.photoEditorDir + File.separator
                + "editor_" + new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date()) + ".jpg"));

        // Runs after the URI is built, which only names a path; mkdirs also creates missing
        // parents, and its result is ignored.
        if (!new File(GalleryConfig.photoEditorDir).exists())
            new File(GalleryConfig.photoEditorDir).mkdirs();


    }


}
