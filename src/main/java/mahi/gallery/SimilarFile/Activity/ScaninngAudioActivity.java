/*
 * Runs an AudioScanTask as soon as the activity is created and shows its progress on the shared
 * scanning layout. When the task calls openResults, an interstitial ad runs first. Its proceed
 * callback then starts DuplicateAudiosActivity with "tS" set to "audios" and finishes this screen.
 * The static instance is set in onCreate before startScan, because both the task and the stop-flag
 * check in onProgress receive it. Back shows a stop-scanning dialog instead of leaving directly.
 */
package mahi.gallery.SimilarFile.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;

import ads.AdHelper;

import app.media.scan.AudioScanTask;
import app.state.DuplicateDialogs;

import utils.AppPrefs;

import listener.ScanListener;

import mahi.gallery.R;
import mahi.gallery.activity.BaseActivity;

import pl.droidsonroids.gif.GifImageView;

public class ScaninngAudioActivity extends BaseActivity implements ScanListener {
    /**
     * Refers to the most recently created scanning screen. It is assigned before startScan so the
     * task gets this activity.
     */
    public static ScaninngAudioActivity instance;

    TextView countView;

    TextView scanningView1;

    TextView scanningView2;

    @Override
    public void onBackPressed() {
        // Back does not call super. The dialog is handed a fresh AudioScanTask, not the one
        // started in startScan.
        new DuplicateDialogs(this, this).showStopScanningAudioDialog(new AudioScanTask(this, this));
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
    public void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void openResults() {
        AdHelper.showInterstitialAd(this, new AdHelper.AdCallback() {
            @Override
            public void proceed() {
                Intent intent = new Intent(ScaninngAudioActivity.this, DuplicateAudiosActivity.class);
                intent.addFlags(67108864);
                intent.putExtra("tS", "audios");
                ScaninngAudioActivity.this.startActivity(intent);
                ScaninngAudioActivity.this.finish();
            }
        });
    }

    @Override
    public void onProgress(String... progress) {
        // Updates are dropped once AppPrefs reports the scan stopped. Otherwise runOnUiThread
        // applies the view changes on the main thread, whichever thread called onProgress.
        if (!AppPrefs.isScanStopped(instance)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // progress[0] names the phase and is matched ignoring case. "scanning" puts
                    // progress[1] into the count view; "sorting" moves progress[1] into
                    // scanningView1 and changes the visibility of the other two views; any other
                    // phase is ignored.
                    if (progress[0].equalsIgnoreCase("scanning")) {
                        ScaninngAudioActivity.this.countView.setText(progress[1]);
                        ScaninngAudioActivity.this.scanningView2.setVisibility(0);
                    } else if (progress[0].equalsIgnoreCase("sorting")) {
                        ScaninngAudioActivity.this.countView.setVisibility(8);
                        ScaninngAudioActivity.this.scanningView1.setText(progress[1]);
                        ScaninngAudioActivity.this.scanningView2.setVisibility(8);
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
    }

    private void startScan() {
        try {
            // Any exception thrown while starting the task is caught and dropped, so the screen
            // stays in its initial state.
            new AudioScanTask(instance, this).execute(new Void[0]);
        } catch (Exception e) {
        }
    }
}
