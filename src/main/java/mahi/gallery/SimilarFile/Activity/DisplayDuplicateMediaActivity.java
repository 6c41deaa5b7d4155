/*
 * Hosts a tab strip bound to a view pager and opens on the tab named by the intent's "tS" extra.
 * onCreate binds the views. setupTabs then installs the pager adapter and selects the starting
 * page before attaching the tabs and a page listener whose callbacks do nothing. The adapter
 * serves fragments and titles from two parallel lists by page index. Back presses are swallowed,
 * because onBackPressed neither finishes nor calls super.
 */
package mahi.gallery.SimilarFile.Activity;

import android.os.Bundle;
import android.os.StrictMode;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import mahi.gallery.R;
import mahi.gallery.activity.BaseActivity;

public class DisplayDuplicateMediaActivity extends BaseActivity {
    /**
     * Static so other classes can reach the tab strip; each onCreate replaces it with this
     * instance's view.
     */
    public static TabLayout tabLayout;
    private DrawerLayout drawerLayout;
    private ViewPager viewPager;

    private void initViews() {
        drawerLayout = findViewById(R.id.drawerLayout);
        tabLayout = findViewById(R.id._tabs);
        viewPager = findViewById(R.id.view_pager);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_duplicate_media);
        getApplicationContext();
        initViews();
        setupTabs();
        // Replaces the process-wide VM policy with one that enables no checks.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    public void onBackPressed() {
    }

    public void setupTabs() {
        // Must run first, because it sets the adapter that setupWithViewPager builds the tabs
        // from.
        selectTabFromIntent(this.viewPager);
        tabLayout.setupWithViewPager(this.viewPager);
        this.viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList();
        private final List<String> fragmentNames = new ArrayList<>();
        private final List<String> tabTitles = new ArrayList();

        public SectionsPagerAdapter(DisplayDuplicateMediaActivity displayDuplicateMediaActivity, FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public int getCount() {
            return this.fragmentList.size();
        }

        public CharSequence getPageTitle(int i) {
            return this.tabTitles.get(i);
        }

        public Fragment getItem(int i) {
            return this.fragmentList.get(i);
        }
    }

    public void selectTabFromIntent(ViewPager viewPager2) {
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        // Keeps every page alive off-screen by matching the limit to the page count.
        viewPager2.setOffscreenPageLimit(adapter.getCount());
        viewPager2.setAdapter(adapter);
        // Maps tS case-insensitively: images 0, videos 1, audios 2, documents 3, others 4; for
        // example "Videos" gives 1. Any other value gives -1, and the pager stays on its default
        // page. The extra must be present, since equalsIgnoreCase is called on it directly.
        int currentItem = getIntent().getStringExtra("tS").equalsIgnoreCase("images") ? 0 : getIntent().getStringExtra("tS").equalsIgnoreCase("videos") ? 1 : getIntent().getStringExtra("tS").equalsIgnoreCase("audios") ? 2 : getIntent().getStringExtra("tS").equalsIgnoreCase("documents") ? 3 : getIntent().getStringExtra("tS").equalsIgnoreCase("others") ? 4 : -1;
        if (currentItem != -1) {
            viewPager2.setCurrentItem(currentItem);
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        PageChangeListener(DisplayDuplicateMediaActivity displayDuplicateMediaActivity) {
        }

        public void onPageScrollStateChanged(int i) {
        }

        public void onPageScrolled(int i, float f, int i2) {
        }

        public void onPageSelected(int i) {
        }
    }
}
