/*
 * Runs the scan screen for duplicate videos. onCreate builds a full-screen layout, keeps the
 * application context, finds the labels and then starts a MediaScanTask that reports to this
 * activity. Progress callbacks update the labels by stage. When the task calls openResults, an
 * interstitial step runs and then DuplicateVideosActivity opens while this screen finishes.
 */
package mahi.gallery.SimilarFile.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import listener.ScanListener;
import app.media.scan.MediaScanTask;
import utils.AppPrefs;
import app.state.DuplicateDialogs;
import ads.AdHelper;

import mahi.gallery.R;
import mahi.gallery.activity.BaseActivity;

import pl.droidsonroids.gif.GifImageView;

public class ScanningVideoActivity extends BaseActivity implements ScanListener {

    public static ScanningVideoActivity instance;
    Context context;
    TextView countText, scanningText, sortingText;

    private void initViews() {
        GifImageView gifScanning = findViewById(R.id.gifScanning);
        countText = findViewById(R.id.tvCount);
        scanningText = findViewById(R.id.tvScanning_1);
        sortingText = findViewById(R.id.tvScanning_2);
    }

    private void startScan() {
        try {
            // The task gets the application context held in context, so onCreate must set that
            // field before calling startScan; any exception while starting is dropped.
            new MediaScanTask(context, this).execute();
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // Pressing back asks through the stop-scanning dialog instead of leaving, passing it a new
        // MediaScanTask tied to this activity.
        new DuplicateDialogs(this, this).showStopScanningVideoDialog(new MediaScanTask(this, this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scanning);

        AdHelper.loadFacebookBanner50(this, findViewById(R.id.fl_banner), findViewById(R.id.fb_native_banner));


        instance = this;
        // The application context is used both for the scan task and for the stop check in
        // onProgress.
        context = getApplicationContext();

        // The views are looked up before the scan starts, so progress callbacks already have
        // labels to write to.
        initViews();
        startScan();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void openResults() {
        AdHelper.showInterstitialAd(ScanningVideoActivity.this, new AdHelper.AdCallback(){
            @SuppressLint("WrongConstant")
            @Override
            public void proceed() {
                Intent intent = new Intent(ScanningVideoActivity.this, DuplicateVideosActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The "tS" extra carries the tag "videos". With CLEAR_TOP and finish(), the scan
                // screen is not left on the back stack.
                intent.putExtra("tS", "videos");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onProgress(final String... message) {
        // While AppPrefs.isScanStopped is false, each update runs on the UI thread. A "scanning"
        // tag puts message[1] in the count, and "sorting" hides the count, writes message[1] to
        // the first label and hides the second; other tags are ignored.
        if (!AppPrefs.isScanStopped(context))
            runOnUiThread(new Runnable() {
                public void run() {
                    if (message[0].equalsIgnoreCase("scanning")) {
                        countText.setText(message[1]);
                    } else if (message[0].equalsIgnoreCase("sorting")) {
                        countText.setVisibility(View.GONE);
                        scanningText.setText(message[1]);
                    } else {
                        return;
                    }
                    sortingText.setVisibility(message[0].equalsIgnoreCase("scanning") ? View.VISIBLE : View.GONE);
                }
            });
    }
}
