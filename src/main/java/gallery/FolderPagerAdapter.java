/*
 * Supplies a ViewPager with one ViewerFragment per media item, and passes each fragment the
 * activity, its item and the shared video click listener. FragmentStatePagerAdapter can destroy
 * pages and ask for them again, so getItem builds a new fragment on every call.
 */
package gallery;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import album.ViewerFragment;
import model.MediaItem;

public class FolderPagerAdapter extends FragmentStatePagerAdapter {

    private Activity activity;
    private ArrayList<MediaItem> albums;
    ViewerFragment.VideoClickListener listener;

    public FolderPagerAdapter(FragmentManager fragmentManager, Activity activity, ArrayList<MediaItem> albums, ViewerFragment.VideoClickListener listener) {
        super(fragmentManager);

        this.activity = activity;
        this.albums = albums;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // There is no null check here, so albums must be non-null before the pager asks for the
        // count.
        return albums.size();
    }

    @Override
    public Fragment getItem(int position) {
        return new ViewerFragment(activity, albums.get(position), listener);
    }

}
