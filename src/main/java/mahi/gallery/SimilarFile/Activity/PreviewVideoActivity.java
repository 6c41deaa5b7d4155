/*
 * Reads an ExcludedFile from the "videoItem" extra and turns its path, size, resolution and
 * modified time into display strings. onCreate runs loadIntentData before bindViews, since
 * bindViews shows those strings with a thumbnail taken from the video. The play button opens the
 * file in another app through a FileProvider content URI with read permission granted, and the
 * backpress_home view finishes the activity. onActivityResult saves a document tree the user picks
 * as the tree URI, or shows a toast and reopens the picker when the chosen root is rejected.
 */
package mahi.gallery.SimilarFile.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;

import ads.AdHelper;

import utils.AppLog;
import utils.AppPrefs;
import app.state.AppState;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import listener.MediaListener;

import model.ExcludedFile;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import androidx.documentfile.provider.DocumentFile;

import mahi.gallery.R;
import mahi.gallery.SimilarFile.customviews.AutoScrollableTextView;
import mahi.gallery.activity.BaseActivity;

/**
 * Shows one video's metadata and a thumbnail; the play button opens the video in a player.
 */
public class PreviewVideoActivity extends BaseActivity implements MediaListener, View.OnClickListener {
    String fileName;
    String fileSize;
    String fileType;
    ImageView playButton;
    String resolution;
    ImageView thumbnailView;
    String modifiedDate;
    String filePath;
    Context context;
    /**
     * Shared loader and display options taken from AppState when the activity is constructed.
     */
    private ImageLoader imageLoader = AppState.getImageLoader();
    TextView fileNameView;
    TextView fileSizeView;
    TextView fileTypeView;
    TextView modifiedDateView;
    AutoScrollableTextView pathView;
    TextView resolutionView;
    private DisplayImageOptions displayOptions = AppState.getDisplayImageOptions();
    /**
     * Set only by loadIntentData from the "videoItem" extra; every display field below derives
     * from it.
     */
    ExcludedFile videoItem = null;

    @Override
    public void updateMarkedSize() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancellation leaves the saved SD card URI unchanged.
        if (requestCode == AppState.treeRequestCode && resultCode == RESULT_OK) {
            // On a valid root, the early return skips both the toast and the re-prompt. Otherwise
            // the picker is relaunched with the same request code, so the check repeats for each
            // choice until one passes or the user cancels.
            if (AppLog.isValidStorageRoot(this.context, DocumentFile.fromTreeUri(this, data.getData()).getName())) {
                AppPrefs.saveTreeUri(this.context, String.valueOf(data.getData()));
                return;
            }
            Toast.makeText(this.context, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), AppState.treeRequestCode);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_preview_video);
        AdHelper.loadFacebookBanner50(this,
                findViewById(R.id.fl_banner),
                findViewById(R.id.fb_native_banner));
        // Application context, used for the toast and the drawable lookup and passed to the
        // preference calls.
        this.context = getApplicationContext();
        loadIntentData();
        bindViews();
        // The lambda makes backpress_home close the activity. onClick below tests the same id and
        // also finishes.
        findViewById(R.id.backpress_home).setOnClickListener(v -> finish());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backpress_home) {
            finish();
        }
    }

    @Override
    public void showDupesCount(int count) {
    }

    @Override
    public void updateCleanedCount(int count) {
    }

    @Override
    public void onSelectionChanged(String first, String second, int count, Object item) {
    }

    /**
     * Fills each display field from videoItem.
     */
    private void loadIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.videoItem = (ExcludedFile) extras.getSerializable("videoItem");
        }
        this.fileName = AppState.getFileName(this.videoItem.getPath());
        this.fileType = AppState.getFileType(this.videoItem.getPath());
        this.fileSize = AppState.formatSize(this.videoItem.getSize());
        this.resolution = this.videoItem.getResolution();
        // The date pattern ends in a space, so for example a modification time of 0 ms in a UTC
        // time zone becomes "Jan 01,1970 00:00:00 ".
        this.modifiedDate = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ").format(new Date(this.videoItem.getDateModified()));
        this.filePath = this.videoItem.getPath();
    }

    private void bindViews() {
        findViewById(R.id.backpress_home);
        this.thumbnailView = findViewById(R.id.zoomableImageView);
        this.fileNameView = findViewById(R.id.fileName);
        this.fileTypeView = findViewById(R.id.fileType);
        this.fileSizeView = findViewById(R.id.fileSize);
        this.resolutionView = findViewById(R.id.imageResolution);
        this.modifiedDateView = findViewById(R.id.modifiedDate);
        this.pathView = findViewById(R.id.path);
        this.playButton = findViewById(R.id.playVideo);
        getIntent().getIntExtra("totalNumberOfFiles", 0);
        // MINI_KIND gives a thumbnail large enough for the preview; it may be null for an
        // unreadable file.
        Bitmap createVideoThumbnail = ThumbnailUtils.createVideoThumbnail(this.filePath, MediaStore.Video.Thumbnails.MINI_KIND);
        this.fileNameView.setText(this.fileName);
        this.fileTypeView.setText(this.fileType);
        this.fileSizeView.setText(this.fileSize);
        this.resolutionView.setText(this.resolution);
        // Resolution "NA" marks a video without usable dimensions; videos may have none at all.
        if ("NA".equals(this.resolution)) {
            this.thumbnailView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.img_no_media));
        } else {
            this.thumbnailView.setImageBitmap(createVideoThumbnail);
        }
        // Date and path are set after the thumbnail choice. Their order with it does not matter,
        // since none of them depends on the others.
        this.modifiedDateView.setText(this.modifiedDate);
        this.pathView.setText(this.filePath);
        this.playButton.setOnClickListener(new VideoClickListener(this));
    }

    /**
     * Builds a content URI through the FileProvider authority formed from the package name plus
     * ".fileProvider" and grants the receiving player read access to it. The constructor argument
     * is not stored; the listener reads filePath from the enclosing activity when tapped.
     */
    class VideoClickListener implements View.OnClickListener {
        VideoClickListener(PreviewVideoActivity previewVideoActivity) {
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(PreviewVideoActivity.this, getPackageName() + ".fileProvider", new File(filePath)), "video/*");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    }
}
