/*
 * Shows one thumbnail per media item in a RecyclerView. onCreateViewHolder inflates the picture
 * layout, ThumbViewHolder looks up its ImageView once, and onBindViewHolder has Glide load the
 * item's file path into that view. A null list is shown as empty.
 */
package gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mahi.gallery.R;
import model.MediaItem;

public class AlbumPictureAdapter extends RecyclerView.Adapter<AlbumPictureAdapter.ThumbViewHolder> {

    private Activity activity;
    private ArrayList<MediaItem> items = null;

    public AlbumPictureAdapter(Activity activity, ArrayList<MediaItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(ThumbViewHolder viewHolder, final int position) {

        // Glide replaces any image left in the recycled holder from an earlier position.
        com.bumptech.glide.Glide.with(activity)
                .load(items.get(position).getPath())
                .into(viewHolder.thumbnail);


    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(activity).inflate(R.layout.item_picture, null, false);

        return new ThumbViewHolder(layoutView);
    }

    static class ThumbViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        ThumbViewHolder(View view) {
            super(view);
            // The view is looked up once per holder, so each bind reuses it without a new
            // findViewById.
            thumbnail = view.findViewById(R.id.pictureItem);
        }
    }
}
