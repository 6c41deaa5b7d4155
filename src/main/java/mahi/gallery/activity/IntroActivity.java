/*
 * Runs a three-page intro in a ViewPager with dot indicators, where each page sets its own button
 * background, label and dot colour. The button steps through the pages, and on the last it records
 * that the intro has been seen. It then opens the permission screen if storage write access is
 * missing, else the language picker when that preference asks for it, else the main screen, and
 * finishes the intro.
 */
package mahi.gallery.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import album.IntroFragment1;
import album.IntroFragment2;
import album.IntroFragment3;
import ads.AdPreferences;
import gallery.TabPagerAdapter;
import mahi.gallery.R;

public class IntroActivity extends BaseActivity {

    ViewPager viewPager;
    TabPagerAdapter pagerAdapter;
    DotsIndicator dotsIndicator;
    FrameLayout nextButton;
    TextView nextText;

    AdPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        preferences = new AdPreferences(this);

        viewPager = findViewById(R.id.introViewPager);
        dotsIndicator = findViewById(R.id.dot2);

        nextButton = findViewById(R.id.fl_next_btn);
        nextText = findViewById(R.id.tv_next_text);

        // Page order here fixes the indices 0 to 2 that both listeners below switch on.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new IntroFragment1(), "Intro1");
        pagerAdapter.addFragment(new IntroFragment2(), "Intro2");
        pagerAdapter.addFragment(new IntroFragment3(), "Intro3");

        viewPager.setAdapter(pagerAdapter);
        dotsIndicator.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each index gets its own button drawable and dot colour; only the last page,
                // index 2, changes the label to "Get started".
                if (i == 0) {
                    nextButton.setBackgroundResource(R.drawable.next_btn);
                    nextText.setText("Next");
                    dotsIndicator.setSelectedDotColor(getResources().getColor(R.color.select_color));
                } else if (i == 1) {
                    nextButton.setBackgroundResource(R.drawable.next_btn1);
                    nextText.setText("Next");
                    dotsIndicator.setSelectedDotColor(getResources().getColor(R.color.select1_color));
                } else if (i == 2) {
                    nextButton.setBackgroundResource(R.drawable.next_btn2);
                    nextText.setText("Get started");
                    dotsIndicator.setSelectedDotColor(getResources().getColor(R.color.select2_color));
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pages 0 and 1 move one page forward; only page 2 leaves the intro.
                if (viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(1);
                } else if (viewPager.getCurrentItem() == 1) {
                    viewPager.setCurrentItem(2);
                } else if (viewPager.getCurrentItem() == 2) {
                    // Cleared before navigating, so the intro is marked as seen whichever screen
                    // opens next.
                    preferences.setShowIntro(false);

                    Intent intent;
                    // Missing storage permission takes priority over the language choice, which in
                    // turn comes before the main screen.
                    if (!hasStoragePermission()) {
                        intent = new Intent(IntroActivity.this, PermissionActivity.class);
                    } else if (preferences.getSelectLanguageShow()) {
                        intent = new Intent(IntroActivity.this, SelectLanguageActivity.class);
                    } else {
                        intent = new Intent(IntroActivity.this, MainActivity.class);
                    }

                    startActivity(intent);
                    // Finishing removes the intro from the back stack, so back from the next
                    // screen does not return here.
                    finish();
                }
            }
        });
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE, and the result decides whether the permission screen
     * opens next.
     */
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(IntroActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


}
