/*
 * Runs a DocumentScanTask as soon as the activity is created and reports its phases on the shared
 * scanning layout. When the task calls openResults, an interstitial ad is shown first. Its proceed
 * callback then opens DuplicateDocumentsActivity with "tS" set to "documents" and finishes this
 * screen. The static instance is assigned in onCreate before startScan, since the task and the
 * stopped-scan check both take it. Back opens a stop-scanning dialog rather than closing the
 * screen.
 */
package mahi.gallery.SimilarFile.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;

import ads.AdHelper;

import app.media.scan.DocumentScanTask;
import app.state.DuplicateDialogs;

import utils.AppPrefs;

import listener.ScanListener;

import mahi.gallery.R;
import mahi.gallery.activity.BaseActivity;

import pl.droidsonroids.gif.GifImageView;

public class ScaninngDocumentActivity extends BaseActivity implements ScanListener {
    /**
     * Latest created document-scanning screen. It is set before the task starts, which receives it
     * as its context.
     */
    public static ScaninngDocumentActivity instance;

    TextView countView;

    TextView scanningView1;

    TextView scanningView2;

    @Override
    public void onBackPressed() {
        // super is not called, so back only opens the dialog. The dialog gets a new
        // DocumentScanTask rather than the running one.
        new DuplicateDialogs(this, this).showStopScanningDocumentDialog(new DocumentScanTask(this, this));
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
        bindViews();
        startScan();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void openResults() {
        AdHelper.showInterstitialAd(this, new AdHelper.AdCallback() {
            @Override
            public void proceed() {
                Intent intent = new Intent(ScaninngDocumentActivity.this, DuplicateDocumentsActivity.class);
                // The flag is added before start, so it applies when DuplicateDocumentsActivity is
                // launched. "tS" tells that screen which kind of results it shows.
                intent.addFlags(67108864);
                intent.putExtra("tS", "documents");
                ScaninngDocumentActivity.this.startActivity(intent);
                ScaninngDocumentActivity.this.finish();
            }
        });
    }

    @Override
    public void onProgress(String... progress) {
        // Once AppPrefs says the scan was stopped, late updates from the task are ignored.
        // Otherwise runOnUiThread runs the changes on the main thread.
        if (!AppPrefs.isScanStopped(instance)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // progress[0] is the phase and progress[1] its text; fewer than two entries
                    // throws.
                    if (progress[0].equalsIgnoreCase("scanning")) {
                        ScaninngDocumentActivity.this.countView.setText(progress[1]);
                        ScaninngDocumentActivity.this.scanningView2.setVisibility(0);
                    } else if (progress[0].equalsIgnoreCase("sorting")) {
                        ScaninngDocumentActivity.this.countView.setVisibility(8);
                        ScaninngDocumentActivity.this.scanningView1.setText(progress[1]);
                        ScaninngDocumentActivity.this.scanningView2.setVisibility(8);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindViews() {
        GifImageView gifView = findViewById(R.id.gifScanning);
        this.countView = findViewById(R.id.tvCount);
        this.scanningView1 = findViewById(R.id.tvScanning_1);
        this.scanningView2 = findViewById(R.id.tvScanning_2);
    }

    private void startScan() {
        try {
            // The task takes instance, which onCreate has already set. A failure to start is
            // caught and dropped without any message.
            new DocumentScanTask(instance, this).execute(new Void[0]);
        } catch (Exception e) {
        }
    }
}
