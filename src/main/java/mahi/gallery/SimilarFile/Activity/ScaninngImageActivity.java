/*
 * Starts a MediaStoreScanTask from bindViews once the progress views are found, and shows its
 * progress through onProgress. When the task calls openResults, the images-changed and
 * select-all-pending flags are written to AppPrefs. An interstitial ad follows, after which
 * DuplicateImageActivity is started and this screen finishes. The task, the dialog and the
 * stopped-scan check are given the application context held in context, which onCreate sets before
 * bindViews. Back opens a stop-scanning dialog instead of closing.
 */
package mahi.gallery.SimilarFile.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;

import ads.AdHelper;

import app.media.scan.MediaStoreScanTask;
import app.state.DuplicateDialogs;

import utils.AppPrefs;

import listener.ScanListener;

import mahi.gallery.R;
import mahi.gallery.activity.BaseActivity;

import pl.droidsonroids.gif.GifImageView;

public class ScaninngImageActivity extends BaseActivity implements ScanListener {
    private final int batchSize = 35;
    Context context;
    /**
     * Assigned in onCreate; this screen's own methods use context instead of instance.
     */
    public static ScaninngImageActivity instance;

    TextView countView;

    TextView scanningView1;

    TextView scanningView2;

    @Override
    public void onBackPressed() {
        // Back does not call super. The dialog receives a new MediaStoreScanTask, not the one
        // started from bindViews.
        new DuplicateDialogs(this.context, this).showStopScanningImageDialog(new MediaStoreScanTask(this.context, this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_scanning);
        AdHelper.loadFacebookBanner50(this,
                findViewById(R.id.fl_banner),
                findViewById(R.id.fb_native_banner));
        instance = this;
        this.context = getApplicationContext();
        bindViews();
    }

    @Override
    public void openResults() {
        // Both flags are written before the ad, so they are already set when proceed opens
        // DuplicateImageActivity.
        AppPrefs.setImagesChanged(this.context, true);
        AppPrefs.setSelectAllPending(this, true);
        AdHelper.showInterstitialAd(this, new AdHelper.AdCallback() {
            @Override
            public void proceed() {
                startActivity(new Intent(ScaninngImageActivity.this, DuplicateImageActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onProgress(String... progress) {
        // The stopped flag is read through the application context. Once it is set, progress
        // updates are discarded instead of posted to the main thread.
        if (!AppPrefs.isScanStopped(this.context)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Phase names are matched ignoring case. "scanning" shows progress[1] as the
                    // count, and "sorting" shows it in scanningView1 while changing the other
                    // views' visibility.
                    if (progress[0].equalsIgnoreCase("scanning")) {
                        ScaninngImageActivity.this.countView.setText(progress[1]);
                        ScaninngImageActivity.this.scanningView2.setVisibility(0);
                    } else if (progress[0].equalsIgnoreCase("sorting")) {
                        ScaninngImageActivity.this.countView.setVisibility(8);
                        ScaninngImageActivity.this.scanningView1.setText(progress[1]);
                        ScaninngImageActivity.this.scanningView2.setVisibility(8);
                    }
                }
            });
        }
    }

    private void bindViews() {
        GifImageView gifView = findViewById(R.id.gifScanning);
        this.countView = findViewById(R.id.tvCount);
        this.scanningView1 = findViewById(R.id.tvScanning_1);
        this.scanningView2 = findViewById(R.id.tvScanning_2);
        // The scan starts here, after the three text views are assigned, because onProgress writes
        // to them.
        startScan();
    }

    private void startScan() {
        try {
            // Exceptions from starting the task are caught and ignored.
            new MediaStoreScanTask(this.context, this).execute(new Void[0]);
        } catch (Exception e) {
        }
    }
}
