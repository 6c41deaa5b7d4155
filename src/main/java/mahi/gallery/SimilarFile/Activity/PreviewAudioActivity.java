/*
 * Shows the details of one audio file passed in as the serialized "audioFile" extra: its name,
 * type, size, resolution, modified time and path. Tapping the image opens the file in an outside
 * player through a FileProvider content URI. After the user picks a storage folder that passes the
 * root check, shareAudio adds the file to AppState.selectedAudios and opens the action confirm
 * dialog with this activity as the callback. The ActionListener methods are implemented as no-ops
 * because this screen has no list or counters.
 */
package mahi.gallery.SimilarFile.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;

import app.state.DuplicateDialogs;

import utils.AppLog;
import utils.AppPrefs;
import app.state.AppState;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import listener.ActionListener;

import model.AudioEntry;

import androidx.core.content.FileProvider;

import mahi.gallery.R;
import mahi.gallery.SimilarFile.customviews.AutoScrollableTextView;
import mahi.gallery.activity.BaseActivity;

import ads.AdHelper;

    public class PreviewAudioActivity extends BaseActivity implements ActionListener, View.OnClickListener {
        ImageButton backButton;
        ImageView zoomableImage;
        TextView fileNameView,titleView;
        TextView resolutionView;
        TextView fileSizeView;
        TextView fileTypeView;
        TextView modifiedDateView;
        AutoScrollableTextView pathView;
        String resolution;
        String modifiedDate;
        String filePath;
        String fileName;
        String fileSize;
        String fileType;
        AudioEntry audioFile = null;
        ActionListener callback;
        Context appContext, context;

        /**
         * Every display field is derived from the AudioEntry in the extra, so this must run before
         * bindViews.
         */
        private void readIntentExtras() {
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                this.audioFile = (AudioEntry) extras.getSerializable("audioFile");
            }
            this.fileName = AppState.getFileName(this.audioFile.getPath());
            this.fileType = AppState.getFileType(this.audioFile.getPath());
            this.fileSize = AppState.formatSize(this.audioFile.getSize());
            this.resolution = this.audioFile.getResolution();

            // The pattern gives the abbreviated month, the day, a comma with no space before the
            // year, then 24-hour time with a trailing space, in the default locale.
            this.modifiedDate = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ").format(new Date(this.audioFile.getDateModified()));
            this.filePath = this.audioFile.getPath();
        }

        /**
         * Fills the views from the fields set by readIntentExtras; the name appears twice, as the
         * title and in the details. It also sets callback, which shareAudio passes to the dialog.
         */
        private void bindViews() {
            this.backButton = findViewById(R.id.backpress_audio);
            this.zoomableImage = findViewById(R.id.zoomableImageView);
            this.fileNameView = findViewById(R.id.fileName);
            this.fileTypeView = findViewById(R.id.fileType);
            this.fileSizeView = findViewById(R.id.fileSize);
            this.resolutionView = findViewById(R.id.imageResolution);
            this.modifiedDateView = findViewById(R.id.modifiedDate);
            this.pathView = findViewById(R.id.path);
            this.titleView = findViewById(R.id.fileName1);

            this.titleView.setText(this.fileName);
            this.fileNameView.setText(this.fileName);
            this.fileTypeView.setText(this.fileType);
            this.fileSizeView.setText(this.fileSize);
            this.resolutionView.setText(this.resolution);
            this.modifiedDateView.setText(this.modifiedDate);
            this.pathView.setText(this.filePath);
            callback = this;

            this.zoomableImage.setOnClickListener(new ImageClickListener(PreviewAudioActivity.this));
        }

        private void shareAudio() {
            // The file is added to the shared selection so the dialog can find it there.
            AppState.selectedAudios.add(this.audioFile);

            new DuplicateDialogs(this.context,  this).showActionConfirmDialog(AppState.actionDialogTitle, null, null, callback, null, null);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_preview_audio);
            // The banner load is started before the content fields are read, so it does not wait
            // on them.
            AdHelper.loadFacebookBanner50(PreviewAudioActivity.this, findViewById(R.id.fl_banner),findViewById(R.id.fb_native_banner));

            appContext = getApplicationContext();
            context = this;
            readIntentExtras();
            bindViews();
        }

        @Override
        public void onResume() {
            super.onResume();

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
            super.onActivityResult(requestCode, resultCode, resultData);
            // A chosen folder that fails the storage-root check reopens the folder picker, and
            // this repeats until a valid folder is chosen or the user cancels.
            if (requestCode == AppState.treeRequestCode && resultCode == RESULT_OK) {
                if (AppLog.isValidStorageRoot(appContext, androidx.documentfile.provider.DocumentFile.fromTreeUri(this, resultData.getData()).getName())) {
                    AppPrefs.saveTreeUri(appContext, String.valueOf(resultData.getData()));
                    shareAudio();
                    return;
                }
                Toast.makeText(appContext, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), AppState.treeRequestCode);
            }
        }

        /**
         * The ActionListener callbacks from here down have no effect on this screen.
         */
        @Override
        public void showDupesCount(int count) {
        }

        @Override
        public void onSelectionChanged(String first, String second, int count, Object item) {
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
        }

        @Override
        public void onClick(View v) {
        }

    @Override
    public void updateMarkedSize() {

    }

    @Override
    public void updateCleanedCount(int count) {

    }

    class ImageClickListener implements View.OnClickListener {
            /**
             * The argument is not stored; the listener reaches the activity through the enclosing
             * instance.
             */
            ImageClickListener(PreviewAudioActivity previewAudioActivity) {
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority is the package name plus ".fileProvider", which must match a
                // FileProvider declared for the app or getUriForFile throws.
                intent.setDataAndType(FileProvider.getUriForFile(PreviewAudioActivity.this, getPackageName() + ".fileProvider", new File(filePath)), "audio/*");
                // Grants the receiving player read access to the content URI; setFlags replaces
                // any flags already on the intent.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        }
    }
