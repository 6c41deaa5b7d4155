package gallery;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.l_2;

import album.AlbumFragment;
import album.PictureFragment;
import album.VideoFragment;

/**
 * Home pager with a fixed count of four pages, built fresh for each request.
 */
public class HomePagerAdapter extends n1.c_2 {

    private final Activity activity;

    public HomePagerAdapter(l_2 fm, Activity activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int e() {
        return 4;
    }

    @Override
    public Fragment v(int position) {
        // Position 1 is albums and 2 is videos; positions 0 and 3 both give a picture page.
        if (position == 1)
            return new AlbumFragment(activity);
        else if (position == 2)
            return new VideoFragment(activity);
        else
            return new PictureFragment(activity);
    }
}
