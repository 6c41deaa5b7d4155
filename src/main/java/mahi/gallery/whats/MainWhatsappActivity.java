/*
 * A tabbed screen built on WhatsBaseActivity, which calls getLayoutId and then setupViews from
 * onCreate. setupViews finds the views and loads a Facebook banner into the layout's two ad
 * containers. It then gives the ViewPager a TabPagerAdapter and links the TabLayout to it. It
 * creates the MediaStorage directory if it is absent, and makes the back icon behave like system
 * back.
 */
package mahi.gallery.whats;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.google.android.material.tabs.TabLayout;

import mahi.gallery.R;
import ads.AdHelper;
import adapters.TabPagerAdapter;
import utils.MediaStorage;

public class MainWhatsappActivity extends WhatsBaseActivity {
    ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    FrameLayout bannerContainer;

    private void setupPager(ViewPager viewPager) {

        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), this));

        // Must run after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    int getLayoutId() {
        return R.layout.activity_whatsapp_main;
    }

    @Override
    void setupViews() {
        backButton = findViewById(R.id.iv_videoplayer_back);
        viewPager = findViewById(R.id.vp_videoplayer);
        tabLayout = findViewById(R.id.tab_videoplayer);
        bannerContainer = findViewById(R.id.fl_banner);
        NativeAdLayout nativeBannerAdContainer = findViewById(R.id.fb_native_banner);
        AdHelper.loadFacebookBanner50(this, bannerContainer, nativeBannerAdContainer);


        // Keeps three pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        setupPager(viewPager);
        // mkdirs also creates any missing parent folders.
        if (!MediaStorage.directory.exists()) {
            MediaStorage.directory.mkdirs();
        }

        backButton.setOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
