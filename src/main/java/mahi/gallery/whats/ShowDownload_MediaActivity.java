package mahi.gallery.whats;

import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import mahi.gallery.R;
import ads.AdHelper;
import adapters.MediaGridAdapter;

/**
 * Shows every entry of the folder named by the "folderpath" extra in a grid and loads a Facebook
 * banner. The entries are kept in the public static mediaFiles list, which outlives this activity
 * and is also read by PreviewDownload_Activity. That screen therefore shows the same files in the
 * same order as this grid.
 */
public class ShowDownload_MediaActivity extends WhatsBaseActivity {
    ImageView backButton;
    GridView gridView;
    MediaGridAdapter mediaAdapter;
    public static ArrayList<File> mediaFiles = new ArrayList<>();
    FrameLayout bannerContainer;
    NativeAdLayout nativeBanner;

    @Override
    int getLayoutId() {
        return R.layout.activity_downloaded_media;
    }

    /**
     * Shows the path in a toast, then appends each entry, subfolders included. listFiles returns
     * null when the path is not a readable directory, and then nothing is added.
     */
    public void loadFiles(File file) {
        Toast.makeText(this, file + "", Toast.LENGTH_SHORT).show();

        File[] files = file.listFiles();
        if (files != null) {
            mediaFiles.addAll(Arrays.asList(files));
        }
    }

    @Override
    void setupViews() {
        // Cleared first because the static list keeps earlier folders' files, which would
        // otherwise be shown again.
        mediaFiles.clear();
        gridView = findViewById(R.id.downloadImageGrid);
        backButton = findViewById(R.id.iv_sohw_media_back);
        bannerContainer = findViewById(R.id.frame);
        nativeBanner = findViewById(R.id.fb_native_banner);
        // The extra must be present, since new File throws NullPointerException on a null path.
        loadFiles(new File(getIntent().getStringExtra("folderpath")));
        mediaAdapter = new MediaGridAdapter(this, mediaFiles);
        gridView.setAdapter(mediaAdapter);

        AdHelper.loadFacebookBanner90(this, bannerContainer, nativeBanner);

        backButton.setOnClickListener(view -> onBackPressed());

    }
}
