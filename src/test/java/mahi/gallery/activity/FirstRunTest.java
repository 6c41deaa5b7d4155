/*
 * Drives the app's first-run, consent, language, settings and about screens under Robolectric and
 * checks two things: which screen each one opens next, and what it leaves in AdPreferences. Each
 * test builds a real activity and clicks its views or dialogs. It then reads the next started
 * screen through next() and the stored values through the shared prefs field. The splash picks its
 * route from stored flags, so one test flips those flags between calls to walk every step. Tests
 * that change the process-wide night mode set it back to MODE_NIGHT_NO at their end, so later
 * tests start from the same mode.
 */
package mahi.gallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import ads.AdPreferences;
import mahi.gallery.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** First run, consent, language, settings and about, through the screens themselves. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * Built on the application context, so the tests can seed and read the same stored values the
     * screens under test use.
     */
    private final AdPreferences prefs = new AdPreferences(RuntimeEnvironment.getApplication());

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns the component name relative to the package, such as ".activity.IntroActivity",
        // or null when the activity started nothing since the last read.
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    @Test
    public void splashRoutesIntroThenPermissionThenLanguageThenMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Drops any start queued during creation, so each following next() sees only what the next
        // openNextScreen call started.
        shadowOf(splash).clearNextStartedActivities();
        splash.openNextScreen();
        assertEquals(".activity.IntroActivity", next(splash));
        // With the intro turned off, the route moves on one step; each flag set below removes one
        // more step until only the main screen is left.
        prefs.setShowIntro(false);
        splash.openNextScreen();
        assertEquals(".activity.PermissionActivity", next(splash));
        prefs.setPermissionRequested(true);
        splash.openNextScreen();
        assertEquals(".activity.SelectLanguageActivity", next(splash));
        prefs.setSelectLanguageShow(false);
        splash.openNextScreen();
        assertEquals(".activity.MainActivity", next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permissionScreenStoresTheRequestAndGoesOn() {
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        screen.findViewById(R.id.btn_permission_allow).performClick();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        // Every requested permission is answered as denied, yet the request is still recorded and
        // the flow still moves on, so denial does not block the first run.
        screen.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(prefs.getPermissionRequested());
        assertEquals(".activity.SelectLanguageActivity", next(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void languageScreenStoresTheChoiceAndStopsShowing() {
        SelectLanguageActivity screen = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        screen.findViewById(R.id.ll_german).performClick();
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_german)).isChecked());
        assertFalse(((RadioButton) screen.findViewById(R.id.rb_english)).isChecked());
        assertEquals("de", prefs.getLanguage());
        screen.findViewById(R.id.iv_next).performClick();
        assertFalse(prefs.getSelectLanguageShow());
        assertEquals(".activity.MainActivity", next(screen));
        // the stored choice reaches the next screen
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // A freshly built screen already uses the "de" locale, so the stored language is applied
        // when an activity starts.
        assertEquals("de", about.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void consentNeedsTheTick() {
        SplashActivitynew screen = Robolectric.buildActivity(SplashActivitynew.class).setup().get();
        screen.findViewById(R.id.fl_btn_allow).performClick();
        // Without the policy box ticked, the allow button neither starts a screen nor records
        // consent.
        assertNull(next(screen));
        assertFalse(prefs.getPermissionGranted());
        screen.findViewById(R.id.cb_policy).performClick();
        screen.findViewById(R.id.fl_btn_allow).performClick();
        assertEquals(".activity.MainActivity", next(screen));
        assertTrue(prefs.getPermissionGranted());
        // a later start goes straight to the main screen
        SplashActivitynew later = Robolectric.buildActivity(SplashActivitynew.class).setup().get();
        // This instance gets no click, yet it opens the main screen, because consent is already
        // stored.
        assertEquals(".activity.MainActivity", next(later));
    }

    @Test
    public void slideshowTimeStaysWithinOneToHundred() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_slideshow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText time = dialog.findViewById(R.id.et_slideshow);
        time.setText("");
        // The appends build "42"; the third would make 427, which is above 100, so the field
        // refuses it and stays at "42".
        time.append("4");
        time.append("2");
        time.append("7");
        assertEquals("42", time.getText().toString());
        dialog.findViewById(R.id.tv_slideshow_ok).performClick();
        assertEquals(42, prefs.getSlideshowTime());
        // The settings row shows the saved value followed by "s".
        assertEquals("42s", ((TextView) settings.findViewById(R.id.tv_slideshow_time)).getText().toString());
        // an emptied field keeps the stored time
        settings.findViewById(R.id.rl_slideshow).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_slideshow)).setText("");
        dialog.findViewById(R.id.tv_slideshow_ok).performClick();
        // Confirming an empty field leaves the saved value at 42 rather than storing zero or
        // failing.
        assertEquals(42, prefs.getSlideshowTime());
        // edits are judged at their place: typing over the value, and deleting a leading digit
        time = dialog.findViewById(R.id.et_slideshow);
        time.setText("10");
        // Replacing all of "10" with "7" gives 7, which is inside 1 to 100, so the edit is kept.
        time.getText().replace(0, 2, "7");
        assertEquals("7", time.getText().toString());
        time.setText("10");
        // Deleting the leading "1" of "10" would leave "0", which is below 1, so the edit is
        // refused and "10" stays.
        time.getText().delete(0, 1);
        assertEquals("10", time.getText().toString());
    }

    @Test
    public void themeChoiceSwitchesNightMode() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_theme).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_dark)).setChecked(true);
        dialog.findViewById(R.id.tv_theme_ok).performClick();
        // The dark choice stores false as the theme flag and sets night mode to MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertFalse(prefs.getTheme());
        // The default night mode is process-wide, so it is reset to keep it from leaking into
        // later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void appStartAppliesTheStoredTheme() {
        prefs.setTheme(false);
        ((mahi.gallery.MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void cameraShortcutChoiceHidesTheMomentsButtonAtOnce() throws Exception {
        gallery.Device.registerProviders();
        // The main screen is set up first so that album.PictureFragment.cameraButton holds a view
        // whose visibility can be checked.
        Robolectric.buildActivity(MainActivity.class).setup();
        gallery.Device.settle();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_camerashortcut).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_hide)).setChecked(true);
        dialog.findViewById(R.id.tv_carshortcut_ok).performClick();
        assertFalse(prefs.getCamShortcut());
        // The static button is hidden as soon as the dialog is confirmed, without the main screen
        // being rebuilt.
        assertEquals(android.view.View.GONE, album.PictureFragment.cameraButton.getVisibility());
        assertEquals("Hide", ((TextView) settings.findViewById(R.id.tv_camerashortcut_value)).getText().toString());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Gallery", ((TextView) about.findViewById(R.id.tv_about_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
    }
}
