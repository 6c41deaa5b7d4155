/*
 * Shows a one-time consent screen. If the stored consent flag is already set, it moves straight on
 * to MainActivity. Otherwise it makes two phrases of the policy sentence tappable. The allow
 * button only moves on once the checkbox is ticked, and it saves the flag so later launches skip
 * this screen.
 */
package mahi.gallery.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import mahi.gallery.R;

import ads.AdPreferences;

public class SplashActivitynew extends BaseActivity {

    FrameLayout allowButton;
    CheckBox policyCheckBox;
    TextView policyText;
    ProgressBar progressBar;
    AdPreferences prefs;
    /**
     * Mirrors the checkbox and starts false, so the allow button does nothing until the box is
     * ticked; being a boxed Boolean, it must not be set to null or the test in the click handler
     * would throw.
     */
    Boolean policyAccepted = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_activitynew);

        prefs = new AdPreferences(this);
        // This reads the flag that the allow button writes, so after one accepted launch the
        // screen is left at once.
        if (prefs.getPermissionGranted()){
            Intent mainIntent = new Intent(SplashActivitynew.this, MainActivity.class);
            startActivity(mainIntent);
            finish();

        }

        allowButton = findViewById(R.id.fl_btn_allow);
        policyCheckBox = findViewById(R.id.cb_policy);
        policyText = findViewById(R.id.txt_policy);
        progressBar = findViewById(R.id.permission_progress);

        SpannableString ss = new SpannableString("Read our Privacy Policy By tapping \"Start now\" you agree to our Term & Policies.");

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Both spans open the same page in whichever app handles ACTION_VIEW for that
                // link.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy-policy.example/policy.html"));
                startActivity(browserIntent);
            }
        };

        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy-policy.example/policy.html"));
                startActivity(browserIntent);
            }
        };
        // Spans cover "Privacy Policy" and "Term & Policies" in the text above
        ss.setSpan(privacySpan, 9, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets are character indexes into the sentence, and the end is exclusive: 9 to 23 spans
        // the 14 characters of the first phrase, and 64 to 79 stops just before the final period.
        // Any change to the wording means recomputing both pairs.
        ss.setSpan(termsSpan, 64, 79, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.setText(ss);

        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // the links would not respond.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());

        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (policyAccepted) {
                    policyAccepted = true;
                    prefs.setPermissionGranted(policyAccepted);
                    Intent mainIntent = new Intent(SplashActivitynew.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                }
            }
        });

        policyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                policyAccepted = isChecked;
                // Swaps the button background so it shows whether a tap will proceed.
                allowButton.setBackgroundResource(isChecked ?R.drawable.ads_back :R.drawable.allow_btn);
            }
        });
    }

}
