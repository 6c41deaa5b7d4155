package mahi.gallery.whats;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import ads.AdPreferences;

/**
 * Base for this package's screens. onCreate applies the language saved in AdPreferences, inflates
 * the layout from getLayoutId, then calls setupViews. Subclasses should therefore look up their
 * views only in setupViews.
 */
abstract class WhatsBaseActivity extends AppCompatActivity {
    AdPreferences languagePrefs;

    abstract int getLayoutId();

    /**
     * Replaces the locale in the app resources' configuration, so resources loaded afterwards use
     * that language.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    abstract void setupViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languagePrefs = new AdPreferences(this);
        String value = languagePrefs.getLanguage();
        // Runs before setContentView so the layout's text is inflated in the chosen language.
        setLocale(value);
        setContentView(getLayoutId());
        setupViews();
    }


}
