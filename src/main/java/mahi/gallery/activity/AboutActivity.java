/*
 * Fills the about screen with the app name and the installed version, and wires its back button.
 */
package mahi.gallery.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import mahi.gallery.R;

/** The app's name and version. */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity applies the chosen language at this point, before the layout and its
        // strings are loaded.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_about_name)).setText(R.string.app_name);
        String version;
        try {
            // This looks up the app's own package. If the lookup fails, the text shows no number
            // after Version.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText("Version " + version);
        findViewById(R.id.iv_about_back).setOnClickListener(view -> onBackPressed());
    }
}
