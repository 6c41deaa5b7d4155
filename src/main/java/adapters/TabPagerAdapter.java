package adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The status saver's tabs: the status images, the status videos, and the statuses saved so far. */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"Images", "Videos", "Saved"};

    public TabPagerAdapter(FragmentManager fm, Context context) {
        // only the tab on screen is resumed, so a tab lists its folder again each time it is shown
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public Fragment getItem(int position) {
        return StatusFragment.newInstance(position);
    }
}
