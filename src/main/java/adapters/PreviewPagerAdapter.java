/*
 * Builds one page per file of the list, each showing the file, and a play button when FileTypes
 * finds a video extension in the name. Pages are made fresh on each call, never recycled:
 * instantiateItem adds the page to the container and returns it as its own key, and destroyItem
 * removes that same view.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import app.gallery.FileTypes;
import mahi.gallery.R;
import mahi.gallery.whats.WhatsVideoPlayerActivity;
import utils.MediaStorage;

/** One page per saved status; a video page has a play button that opens the status player. */
public class PreviewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<File> files;

    public PreviewPagerAdapter(Context context, ArrayList<File> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity is the whole
        // test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_preview_page, container, false);
        File file = files.get(position);
        Glide.with(context).load(file).into((ImageView) page.findViewById(R.id.iv_preview));
        View play = page.findViewById(R.id.iv_preview_play);
        boolean video = FileTypes.isVideo(file.getName());
        // Only a video name shows the button; for any other file it is GONE, so its listener
        // cannot be reached.
        play.setVisibility(video ? View.VISIBLE : View.GONE);
        play.setOnClickListener(v -> {
            // The path goes into the shared static MediaStorage.videoPath before the player
            // starts, since the Intent carries no extra.
            MediaStorage.videoPath = file.getPath();
            context.startActivity(new Intent(context, WhatsVideoPlayerActivity.class));
        });
        // The pager does not attach pages itself, so the page must be added here before it is
        // returned.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
