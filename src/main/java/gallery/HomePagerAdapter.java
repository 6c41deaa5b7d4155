package gallery;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import album.AlbumFragment;
import album.PictureFragment;
import album.VideoFragment;

/**
 * Home pager with its three pages, each built fresh for each request.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    private final Activity activity;

    public HomePagerAdapter(FragmentManager fm, Activity activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is moments, 1 is albums and 2 is videos.
        if (position == 1)
            return new AlbumFragment(activity);
        else if (position == 2)
            return new VideoFragment(activity);
        else
            return new PictureFragment(activity);
    }
}
