package mahi.gallery.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import mahi.gallery.R;

/**
 * Asks for access to the device's photos and videos. Once answered, either way, the request is
 * stored (so the splash does not come back here) and the app goes on like the splash does.
 */
public class PermissionActivity extends BaseActivity {

    private static final int REQUEST_STORAGE = 1;

    /** The permissions that give read access to photos and videos on this Android version. */
    public static String[] storagePermissions() {
        // From API 33 on, read access is split into one permission per media type; older versions
        // use the storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViewById(R.id.btn_permission_allow).setOnClickListener(view ->
                ActivityCompat.requestPermissions(this, storagePermissions(), REQUEST_STORAGE));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results of other requests are ignored.
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        // This is stored whether or not the permissions were granted.
        preferences.setPermissionRequested(true);
        if (preferences.getSelectLanguageShow()) {
            startActivity(new Intent(this, SelectLanguageActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // finish keeps Back from returning to this screen.
        finish();
    }
}
