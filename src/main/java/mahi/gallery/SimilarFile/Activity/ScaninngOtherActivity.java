/*
 * Runs the scan screen for the "others" duplicate category. onCreate builds a full-screen layout
 * with a banner, stores itself in the static instance and starts a DirectoryScanTask with this
 * activity as its ScanListener. The task reports back through onProgress, whose tagged messages
 * switch the labels between the counting and sorting stages. It also reports through openResults,
 * which opens DuplicateOthersActivity after the interstitial step and closes this screen.
 */
package mahi.gallery.SimilarFile.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import listener.ScanListener;
import app.media.scan.DirectoryScanTask;
import utils.AppPrefs;
import app.state.DuplicateDialogs;
import ads.AdHelper;

import mahi.gallery.R;
import mahi.gallery.activity.BaseActivity;

import pl.droidsonroids.gif.GifImageView;

public class ScaninngOtherActivity extends BaseActivity implements ScanListener {
    public static ScaninngOtherActivity instance;

    TextView countText, scanningText, sortingText;

    private void initViews() {
        GifImageView gifScanning = findViewById(R.id.gifScanning);
        countText = findViewById(R.id.tvCount);
        scanningText = findViewById(R.id.tvScanning_1);
        sortingText = findViewById(R.id.tvScanning_2);
    }

    private void startScan() {
        try {
            // If creating or starting the task throws, the exception is dropped and no progress
            // ever arrives.
            new DirectoryScanTask(instance, this).execute();
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen; it shows the stop-scanning dialog and hands it a new
        // DirectoryScanTask bound to this activity.
        new DuplicateDialogs(this, this).showStopScanningOtherDialog(new DirectoryScanTask(this, this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scanning);

        AdHelper.loadFacebookBanner50(this, findViewById(R.id.fl_banner), findViewById(R.id.fb_native_banner));

        // Static reference so other code can reach the running scan screen; it outlives the
        // activity until replaced. startScan passes it to the task, so it is set first.
        instance = this;
        startScan();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void openResults() {
        // The results screen opens only inside proceed, so navigation waits for the ad helper to
        // call back.
        AdHelper.showInterstitialAd(ScaninngOtherActivity.this, new AdHelper.AdCallback(){
            @SuppressLint("WrongConstant")
            @Override
            public void proceed() {
                Intent intent = new Intent(ScaninngOtherActivity.this, DuplicateOthersActivity.class);
                // CLEAR_TOP together with finish() keeps the scan screen from being returned to;
                // the "tS" extra carries the tag "others".
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tS", "others");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onProgress(final String... message) {
        // Updates are dropped once AppPrefs.isScanStopped reports true, and view changes are
        // posted with runOnUiThread because the task may call this off the UI thread.
        if (!AppPrefs.isScanStopped(instance))
            runOnUiThread(new Runnable() {
                public void run() {
                    // message[0] is a stage tag matched case-insensitively and message[1] its
                    // text. For example, ("scanning", "120") sets the count to 120, and
                    // ("sorting", text) hides the count and shows the text; any other tag returns
                    // and changes nothing.
                    if (message[0].equalsIgnoreCase("scanning")) {
                        countText.setText(message[1]);
                    } else if (message[0].equalsIgnoreCase("sorting")) {
                        countText.setVisibility(View.GONE);
                        scanningText.setText(message[1]);
                    } else {
                        return;
                    }
                    // This is reached only for the two known tags, so the second label is visible
                    // while scanning and hidden from sorting on.
                    sortingText.setVisibility(message[0].equalsIgnoreCase("scanning") ? View.VISIBLE : View.GONE);
                }
            });
    }
}
