package mahi.gallery.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

import ads.AdPreferences;

/**
 * Base of the app's screens: each one starts in the language chosen on the language screen.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate before super.onCreate, so subclasses can use it from their own onCreate on.
     */
    protected AdPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = new AdPreferences(this);
        // The locale is applied before super.onCreate, so everything inflated from then on uses
        // the chosen language.
        applyLocale(preferences.getLanguage());
        super.onCreate(savedInstanceState);
    }

    /** Switches this screen's resources to the given language code, e.g. "hi". */
    public void applyLocale(String language) {
        Locale locale = new Locale(language);
        // setDefault changes the default for the whole process, so formatting elsewhere follows
        // this language too.
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
