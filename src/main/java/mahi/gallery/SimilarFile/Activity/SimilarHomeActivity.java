/*
 * Serves as the duplicate finder's home screen. Five category rows each launch a scan activity,
 * and a progress bar with two labels shows internal storage use. onCreate wires the toolbar, the
 * rows and the banner. It then shows storage figures at once or requests storage permissions with
 * code 101, and onRequestPermissionsResult finishes that path by showing the figures or a toast.
 * Every resume builds a fresh pulse animation.
 */
package mahi.gallery.SimilarFile.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.text.DecimalFormat;

import ads.AdHelper;

import mahi.gallery.R;
import mahi.gallery.activity.BaseActivity;
import mahi.gallery.views.CustomTextview;

public class SimilarHomeActivity extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar;
    ProgressBar progressBar;
    LinearLayout imageLayout,videoLayout,audioLayout,documentLayout,allFilesLayout;
    CustomTextview freeSpaceText,totalSpaceText;


    private void buildPulseAnimation() {
        // The animation shrinks from full size to 60% about its own centre over 2500 ms per cycle;
        // a repeat count of -1 means it repeats without end.
        ScaleAnimation spiralAnim = new ScaleAnimation(1.0f, 0.60f,  1.0f, 0.60f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        spiralAnim.setRepeatCount(-1);
        spiralAnim.setInterpolator(new LinearInterpolator());
        spiralAnim.setRepeatMode(-1);
        spiralAnim.setDuration(2500);
    }

    public void showStorageInfo() {
        // StatFs on the external storage root gives block counts. Multiplying them by the block
        // size and dividing by 1024³ yields available and total space in GiB as doubles.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        double iA = ((double) stat.getAvailableBlocksLong())*
                ((double) stat.getBlockSizeLong())/(
                (double) 1024*(double)1024*(double) 1024 );
        double iT = ((double) stat.getBlockCountLong())*
                ((double) stat.getBlockSizeLong())/(
                (double) 1024*(double)1024*(double) 1024);
        Log.e("Memory","Available GB  Internal: " + iA + "---"+iT);
        // The casts truncate. With total 57.9 and available 20.3, the bar max is 57 and the
        // progress is (int)37.6 = 37, so the bar fills with used space even though the variable is
        // called free.
        int total=(int)iT;
        int free = (int)(iT-iA);
        progressBar.setMax(total);
        progressBar.setProgress(free);
        // The pattern prints at most two decimals and drops trailing zeros, so 20.3 shows as
        // "20.3" and 57.896 as "57.9"; the first label gets available space and the second gets
        // total space.
        freeSpaceText.setText(""+new DecimalFormat("###.##").format(iA));
        totalSpaceText.setText(""+new DecimalFormat("###.##").format(iT));
    }

    @Override
    public void onClick(View view) {
        Intent intent=null;
        // Each row id maps to one scan activity. Any other id returns before startActivity, so a
        // null intent is never started.
        switch (view.getId()){
            case R.id.ll_duplicate_image:
                intent=new Intent(SimilarHomeActivity.this,ScaninngImageActivity.class);
                break;
            case R.id.ll_duplicate_video:
                intent=new Intent(SimilarHomeActivity.this,ScanningVideoActivity.class);
                break;
            case R.id.ll_duplicate_audio:
                intent=new Intent(SimilarHomeActivity.this,ScaninngAudioActivity.class);
                break;
            case R.id.ll_duplicate_file:
                intent=new Intent(SimilarHomeActivity.this, ScaninngDocumentActivity.class);
                break;
            case R.id.ll_duplicate_allfile:
                intent=new Intent(SimilarHomeActivity.this,ScaninngOtherActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_home);

        toolbar=findViewById(R.id.find_toolbar);
        // The toolbar's navigation button just finishes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayout adsLayout=findViewById(R.id.ads_liner);
        progressBar=findViewById(R.id.cmll_progrssbar);
        freeSpaceText=findViewById(R.id.tv_free_space);
        totalSpaceText=findViewById(R.id.tv_totla_space);

        imageLayout=findViewById(R.id.ll_duplicate_image);
        videoLayout=findViewById(R.id.ll_duplicate_video);
        audioLayout=findViewById(R.id.ll_duplicate_audio);
        documentLayout=findViewById(R.id.ll_duplicate_file);
        allFilesLayout=findViewById(R.id.ll_duplicate_allfile);

        imageLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        documentLayout.setOnClickListener(this);
        allFilesLayout.setOnClickListener(this);

        AdHelper.loadFacebookBanner50(this, findViewById(R.id.fl_banner), findViewById(R.id.fb_native_banner));


        // Below API 23 nothing is requested and storage info is shown at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is made only when both read and write permissions are missing. If either
            // one is already granted, storage figures are shown straight away.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
            else {
             showStorageInfo();
            }
        } else {
            showStorageInfo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 matches the request code used in onCreate, so results for other requests are ignored
        // here.
        if (requestCode == 101) {
            // Only the first result, read storage, decides; an empty array, from a cancelled
            // request, counts as refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showStorageInfo();
            } else {
                Toast.makeText(this, "Please Enable Permission", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        buildPulseAnimation();
    }
}
