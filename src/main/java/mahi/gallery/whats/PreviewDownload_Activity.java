/*
 * Shows downloaded media one file per page in a swipeable ViewPager, opening at the index given in
 * the "position" extra. The files come from the static ShowDownload_MediaActivity.mediaFiles list,
 * which is passed to PreviewPagerAdapter. That list must already be filled, normally by the grid
 * screen that opens this one. A Facebook banner is loaded into the layout's ad containers, and the
 * back icon acts like system back.
 */
package mahi.gallery.whats;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;

import mahi.gallery.R;
import ads.AdHelper;
import mahi.gallery.activity.BaseActivity;
import adapters.PreviewPagerAdapter;

public class PreviewDownload_Activity extends BaseActivity {

    ImageView backButton;
    ViewPager viewPager;
    int startPosition;

    PreviewPagerAdapter previewAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_downloadpreview);

        backButton = findViewById(R.id.iv_download_preview_back);
        viewPager = findViewById(R.id.viewPager);
        FrameLayout bannerContainer = findViewById(R.id.frame);
        NativeAdLayout nativeBannerAdContainer = findViewById(R.id.fb_native_banner);
        AdHelper.loadFacebookBanner50(this, bannerContainer, nativeBannerAdContainer);

        // With no "position" extra this defaults to 0, the first file.
        startPosition = getIntent().getIntExtra("position", 0);
        previewAdapter = new PreviewPagerAdapter(this, ShowDownload_MediaActivity.mediaFiles);
        viewPager.setAdapter(previewAdapter);
        // Must follow setAdapter, because the pager has no pages to select before an adapter is
        // set.
        viewPager.setCurrentItem(startPosition);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        backButton.setOnClickListener(view -> onBackPressed());
    }
}
