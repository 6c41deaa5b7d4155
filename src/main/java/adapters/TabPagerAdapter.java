package adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The status saver's tabs: the status images, the status videos, and the statuses saved so far. */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"Images", "Videos", "Saved"};

    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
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
