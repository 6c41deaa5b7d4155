/*
 * Builds the settings screen. Each row's click listener opens a dialog, another screen or an
 * external intent, and three labels show the values stored in AdPreferences. The slideshow, camera
 * shortcut and theme dialogs follow one pattern: size the dialog to 90% of the visible window
 * width, preselect the stored value, and on OK write the choice to AdPreferences, then reread it
 * to refresh the label. The camera choice also toggles PictureFragment's static camera button, and
 * the theme choice sets AppCompat's night mode right away. RangeInputFilter keeps the slideshow
 * field within 1 to 100 while the user types.
 */
package mahi.gallery.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.ads.NativeAdLayout;

import ads.AdHelper;
import ads.AdPreferences;

import album.PictureFragment;

import mahi.gallery.R;

public class SettingsActivity extends BaseActivity {
    RelativeLayout slideshowLayout;
    RelativeLayout cameraShortcutLayout;
    RelativeLayout themeLayout;
    RelativeLayout shareAppLayout;
    RelativeLayout rateAppLayout;
    RelativeLayout aboutLayout;
    RelativeLayout policyLayout;
    RelativeLayout callSettingsLayout;
    RelativeLayout selectLanguageLayout;
    /**
     * Preference store that fills the labels and is written by each dialog's OK button; it is
     * created in onCreate before any listener can run.
     */
    AdPreferences settings;
    TextView slideshowTimeText;
    TextView cameraShortcutValueText;
    TextView themeValueText;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);

        settings = new AdPreferences(this);

        AdHelper.loadFacebookBanner50(this, findViewById(R.id.fl_banner), findViewById(R.id.fb_native_banner));

        slideshowLayout = findViewById(R.id.rl_slideshow);
        cameraShortcutLayout = findViewById(R.id.rl_camerashortcut);
        themeLayout = findViewById(R.id.rl_theme);
        shareAppLayout = findViewById(R.id.rl_share_app);
        rateAppLayout = findViewById(R.id.rl_rate_app);
        aboutLayout = findViewById(R.id.rl_about);
        policyLayout = findViewById(R.id.rl_policy);
        callSettingsLayout = findViewById(R.id.rl_callsettings);
        selectLanguageLayout = findViewById(R.id.rl_select_language);

        slideshowTimeText = findViewById(R.id.tv_slideshow_time);
        cameraShortcutValueText = findViewById(R.id.tv_camerashortcut_value);
        themeValueText = findViewById(R.id.tv_theme_value);

        // The labels are filled once here; after that only the matching dialog's OK handler
        // changes them.
        slideshowTimeText.setText(settings.getSlideshowTime() + "s");

        // getCamShortcut true means the shortcut is shown.
        if (settings.getCamShortcut())
            cameraShortcutValueText.setText("Show");
        else
            cameraShortcutValueText.setText("Hide");

        // getTheme true means light and false means dark; the theme dialog uses the same mapping.
        if (settings.getTheme())
            themeValueText.setText("Light");
        else
            themeValueText.setText("Dark");

        findViewById(R.id.iv_albumview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow acts like the system back button.
                onBackPressed();
            }
        });

        slideshowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visible display frame gives the usable window width. The dialog takes 90% of
                // it, so 1080 px wide gives 972 px, and its height wraps the content.
                final Rect displayRectangle = new Rect();
                Window window = SettingsActivity.this.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                final Dialog dialog = new Dialog(SettingsActivity.this);
                // The no-title feature must be requested before setContentView, or the framework
                // throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_slideshow);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9), FrameLayout.LayoutParams.WRAP_CONTENT);
                dialog.show();
                // The field starts with the stored seconds, so pressing OK without an edit keeps
                // the value.
                final EditText editText = dialog.findViewById(R.id.et_slideshow);
                editText.setText(String.valueOf(settings.getSlideshowTime()));
                // Any keystroke that would leave a number outside 1..100 is rejected, but emptying
                // the field is allowed.
                editText.setFilters(new InputFilter[]{new RangeInputFilter(1, 100)});
                dialog.findViewById(R.id.tv_slideshow_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String value = editText.getText().toString();
                        // An empty field leaves the stored time unchanged. Any non-empty text has
                        // passed the filter, so it parses as a number in range.
                        if (!value.isEmpty()) {
                            settings.setSlideshowTime(Integer.parseInt(value));
                        }
                        // The label is reread from preferences rather than from the field, so an
                        // empty entry shows the old value again.
                        slideshowTimeText.setText(settings.getSlideshowTime() + "s");
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.tv_slideshow_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel closes the dialog without writing anything.
                        dialog.cancel();
                    }
                });

            }
        });

        cameraShortcutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Rect displayRectangle = new Rect();
                Window window = SettingsActivity.this.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                final Dialog dialog = new Dialog(SettingsActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_camshortcut);

                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9), FrameLayout.LayoutParams.WRAP_CONTENT);
                dialog.show();

                final RadioGroup radioGroup = dialog.findViewById(R.id.radiogorup_carshortcut);
                // Preselects the radio button that matches the stored flag.
                RadioButton radioButton = radioGroup.findViewById(settings.getCamShortcut() ? R.id.rb_show : R.id.rb_hide);
                radioButton.setChecked(true);

                dialog.findViewById(R.id.tv_carshortcut_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The checked button is found by id, and the choice is decided by its
                        // visible text. The label must read exactly Show to save true; any other
                        // label saves false.
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        RadioButton radioButton = dialog.findViewById(selectedId);
                        if (radioButton.getText().equals("Show")) {
                            settings.setCamShortcut(true);
                        } else {
                            settings.setCamShortcut(false);
                        }
                        // The static camera button on PictureFragment is toggled at once, so the
                        // change shows without a reload.
                        if (settings.getCamShortcut()) {
                            cameraShortcutValueText.setText("Show");
                            PictureFragment.cameraButton.setVisibility(View.VISIBLE);
                        } else {
                            cameraShortcutValueText.setText("Hide");
                            PictureFragment.cameraButton.setVisibility(View.GONE);
                        }
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.tv_carshortcut_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
            }
        });

        themeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Rect displayRectangle = new Rect();
                Window window = SettingsActivity.this.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                final Dialog dialog = new Dialog(SettingsActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_theme);

                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9), FrameLayout.LayoutParams.WRAP_CONTENT);
                dialog.show();

                final RadioGroup radioGroup = dialog.findViewById(R.id.radiogorup_theme);
                // Preselects light when getTheme is true and dark otherwise.
                RadioButton radioButton = radioGroup.findViewById(settings.getTheme() ? R.id.rb_light : R.id.rb_dark);
                radioButton.setChecked(true);

                dialog.findViewById(R.id.tv_theme_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        RadioButton radioButton = dialog.findViewById(selectedId);
                        // As in the camera dialog, the choice rests on the button text: exactly
                        // Light selects light, and anything else selects dark.
                        if (radioButton.getText().equals("Light")) {
                            settings.setTheme(true);
                            // The stored flag and AppCompat's app-wide night mode are set
                            // together, so the label and the running theme agree.
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        } else {
                            settings.setTheme(false);
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        }
                        if (settings.getTheme())
                            themeValueText.setText("Light");
                        else themeValueText.setText("Dark");
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.tv_theme_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
            }
        });


        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The store link is built from this app's package name, so it always points at
                    // the installed package.
                    String APP_LINK = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: \n\n" + APP_LINK);
                    // A chooser lets the user pick the target app; any exception is only logged.
                    startActivity(Intent.createChooser(shareIntent, "Share Using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rateAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // First tries the store app's own URI scheme for this package.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent playstorelink = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(playstorelink);
                } catch (android.content.ActivityNotFoundException anfe) {
                    // When no activity handles that scheme, the same page is opened over the web.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The About screen opens only from the ad helper's proceed callback, after the
                // interstitial step.
                AdHelper.showInterstitialAd(SettingsActivity.this, new AdHelper.AdCallback() {
                    @Override
                    public void proceed() {
                        Intent intent = new Intent(SettingsActivity.this, AboutActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        policyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the privacy policy page in whatever app handles web links.
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy-policy.example/privacy-policy.html"));
                startActivity(viewIntent);
            }
        });

        selectLanguageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The language picker opens as a separate screen, and this activity stays on the
                // back stack.
                Intent intent = new Intent(SettingsActivity.this, SelectLanguageActivity.class);
                startActivity(intent);
            }
        });
    }

    // RangeInputFilter class
    public class RangeInputFilter implements InputFilter {
        /**
         * Inclusive bounds of the allowed value; they can be given in either order.
         */
        private int min, max;

        public RangeInputFilter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Checks c against the span between a and b, whichever is larger. isInRange(1, 100, 50)
         * and isInRange(100, 1, 50) are both true, and isInRange(1, 100, 0) is false.
         */
        private boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }

        /**
         * Returning null accepts the edit as typed, and returning the replaced slice of dest
         * cancels it. For example, with 10 in the field, typing 0 at the end gives 100, which is
         * in range and accepted. Typing another 0 gives 1000, so dest.subSequence(3, 3), an empty
         * sequence, is returned and nothing is inserted. Typing 0 into an empty field is rejected
         * the same way.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The text as it would be after this edit, at its place in the field. An emptied
                // field is let through; non-digit input, or a number too large for int, throws
                // NumberFormatException and is rejected by the return below.
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                if (result.isEmpty() || isInRange(min, max, Integer.parseInt(result)))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            // A rejected edit keeps the text it would have replaced.
            return dest.subSequence(dstart, dend);
        }
    }
}
