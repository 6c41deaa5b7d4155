/*
 * Shows one image's name, type, size, resolution, modified time and path, all taken from a
 * DuplicateItem passed in the "imageItem" extra, above a small thumbnail. Tapping the thumbnail
 * hands the file to an outside viewer. onCreate runs loadIntentData before bindViews, because
 * bindViews reads the strings and filePath that loadIntentData fills in. onActivityResult keeps a
 * document tree the user picks as the saved tree URI, and reopens the picker while the chosen root
 * fails AppLog.isValidStorageRoot. The DuplicateListener, MediaListener, ActionListener and click
 * callbacks have empty bodies here.
 */
package mahi.gallery.SimilarFile.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;

import ads.AdHelper;

import utils.AppLog;
import utils.AppPrefs;
import app.state.AppState;
import utils.BitmapUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import listener.ActionListener;
import listener.DuplicateListener;
import listener.MediaListener;

import model.DuplicateItem;

import androidx.core.content.ContextCompat;

import androidx.documentfile.provider.DocumentFile;

import mahi.gallery.R;
import mahi.gallery.SimilarFile.customviews.AutoScrollableTextView;
import mahi.gallery.activity.BaseActivity;

public class PreviewPhotosActivity extends BaseActivity implements DuplicateListener, MediaListener, ActionListener, View.OnClickListener {
    /**
     * Display strings computed once by loadIntentData from imageItem and shown unchanged by
     * bindViews.
     */
    String fileName;
    String fileSize;
    String fileType;
    DuplicateItem imageItem = null;
    String resolution;
    ImageView imageView;
    String modifiedDate;
    String filePath;
    Context context;
    /**
     * Shared loader from AppState, passed together with this activity to AppState.initImageLoader
     * in onCreate.
     */
    private ImageLoader imageLoader = AppState.getImageLoader();
    TextView fileNameView;
    TextView fileSizeView;
    TextView fileTypeView;
    TextView modifiedDateView;
    AutoScrollableTextView pathView;
    TextView resolutionView;
    private DisplayImageOptions displayOptions = AppState.getDisplayImageOptions();

    @Override
    public void onSelectionChanged(String first, String second, int count, Object item) {
    }

    @Override
    public void showDupesCount(int count) {
    }

    @Override
    public void updateMarkedSize() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker falls through and nothing is saved.
        if (requestCode == AppState.treeRequestCode && resultCode == RESULT_OK) {
            // The picked tree's name decides the outcome. A valid storage root is saved as the
            // tree URI string. Anything else relaunches the picker with the same request code, so
            // this method runs again on the next choice until one passes or the user cancels.
            if (AppLog.isValidStorageRoot(this.context, DocumentFile.fromTreeUri(this, data.getData()).getName())) {
                AppPrefs.saveTreeUri(this.context, String.valueOf(data.getData()));
            } else {
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), AppState.treeRequestCode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_preview_similar);
        AdHelper.loadFacebookBanner50(this,
                findViewById(R.id.fl_banner),
                findViewById(R.id.fb_native_banner));
        // Empty VM policy so the file:// URI used to open the photo is not rejected
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        AppLog.log("preview Activity!!!");
        // context holds the application context; bindViews and onActivityResult use it for the
        // drawable lookup and the preference calls instead of the activity.
        this.context = getApplicationContext();
        // The image loader is set up before the views are bound, so it sees this activity from
        // creation.
        AppState.initImageLoader(this.imageLoader, this);
        loadIntentData();
        bindViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void updateCleanedCount(int count) {
    }

    /**
     * Reads the DuplicateItem from the "imageItem" extra and derives every display field from that
     * one item's path, size, resolution and modification time.
     */
    private void loadIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.imageItem = (DuplicateItem) extras.getSerializable("imageItem");
        }
        this.fileName = AppState.getFileName(this.imageItem.getPath());
        this.fileType = AppState.getFileType(this.imageItem.getPath());
        this.fileSize = AppState.formatSize(this.imageItem.getSize());
        this.resolution = this.imageItem.getResolution();
        // The pattern ends in a space, so a modification time of 0 ms in a UTC time zone formats
        // as "Jan 01,1970 00:00:00 ", trailing space included.
        this.modifiedDate = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ").format(new Date(this.imageItem.getDateModified()));
        this.filePath = this.imageItem.getPath();
    }

    private void bindViews() {
        this.imageView = findViewById(R.id.zoomableImageView);
        this.fileNameView = findViewById(R.id.fileName);
        this.fileTypeView = findViewById(R.id.fileType);
        this.fileSizeView = findViewById(R.id.fileSize);
        this.resolutionView = findViewById(R.id.imageResolution);
        this.modifiedDateView = findViewById(R.id.modifiedDate);
        this.pathView = findViewById(R.id.path);
        // Requests a 300 by 300 thumbnail of filePath. A null result switches to the no-media
        // drawable and disables the view, which turns off the tap-to-open behaviour.
        Bitmap createThumbnail = BitmapUtils.createThumbnail(this.filePath, 300, 300);
        if (createThumbnail != null) {
            this.imageView.setImageBitmap(createThumbnail);
            this.imageView.setEnabled(true);
            this.imageView.setClickable(true);
        } else {
            this.imageView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.img_no_media));
            this.imageView.setEnabled(false);
            this.imageView.setClickable(false);
        }
        this.fileNameView.setText(this.fileName);
        this.fileTypeView.setText(this.fileType);
        this.fileSizeView.setText(this.fileSize);
        this.resolutionView.setText(this.resolution);
        this.modifiedDateView.setText(this.modifiedDate);
        this.pathView.setText(this.filePath);
        // The listener is attached in both branches; it reads filePath when the tap happens, not
        // when it is attached.
        this.imageView.setOnClickListener(new OpenPhotoClickListener());
    }

    class OpenPhotoClickListener implements View.OnClickListener {
        OpenPhotoClickListener() {
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(PreviewPhotosActivity.this.filePath)), "image/*");
            PreviewPhotosActivity.this.startActivity(intent);
        }
    }
}
