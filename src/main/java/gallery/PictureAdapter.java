/*
 * Shows the pictures of one album and drives multi-select through its host AlbumViewActivity,
 * reading that activity's actionMode flag and selectedItems list on every bind. A long press
 * notifies the SelectionListener, checks the picture's box and passes the item to
 * activity.toggleSelection. While actionMode is on, taps and checkbox clicks toggle the selection
 * as well. With actionMode off, a tap rebuilds GalleryConfig.selectedImages from the non-header,
 * non-ad items, finds the tapped picture's index in that list and, after the interstitial ad,
 * opens ViewImageActivity at that index.
 */
package gallery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ads.AdHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.gallery.GalleryConfig;
import mahi.gallery.R;
import mahi.gallery.activity.AlbumViewActivity;
import mahi.gallery.activity.ViewImageActivity;
import model.MediaItem;
import com.bumptech.glide.request.RequestOptions;

public class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view-type codes match MediaItem.getViewType values; the tap handler uses them to leave
     * headers and ads out of the viewer list.
     */
    private static final int PICTURE_HEADER= 1;
    private static final int PICTURE_ITEM = 2;
    private static final int PICTURE_AD = 3;

    /**
     * The concrete activity type is needed for its actionMode, selectedItems and toggleSelection
     * members.
     */
    private AlbumViewActivity activity;
    PictureAdapter.SelectionListener listener;
    private ArrayList<MediaItem> items = null;

    public PictureAdapter(AlbumViewActivity activity, ArrayList<MediaItem> items, SelectionListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the picture layout, whatever view type the item itself carries.
        return PICTURE_ITEM;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        int viewType = viewHolder.getItemViewType();
        switch (viewType) {
            case PICTURE_HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                TextView tv_header = headerViewHolder.itemView.findViewById(R.id.dateItem);
                tv_header.setText(items.get(position).getDate());
                break;
            case PICTURE_ITEM:
                PictureViewHolder pictureViewHolder = (PictureViewHolder) viewHolder;


                ImageView iv_picture =
                        pictureViewHolder.itemView.findViewById(R.id.iv_picture);
                AppCompatCheckBox checkbox_selected =
                        pictureViewHolder.itemView.findViewById(R.id.checkbox_selected);
                // Outside action mode the checkbox is hidden. Inside it, the box is first cleared
                // and then checked only if a selected item has the same path. The reset matters
                // because a recycled holder keeps the checked state of its previous item.
                if(!activity.actionMode){
                    checkbox_selected.setVisibility(View.GONE);
                }else{
                    checkbox_selected.setVisibility(View.VISIBLE);
                    checkbox_selected.setChecked(false);
                    // Items are matched by getPath equality, so a different MediaItem object for
                    // the same file still shows as selected.
                    for (int i = 0; i < activity.selectedItems.size(); i++) {
                        if(items.get(position).getPath().equals(activity.selectedItems.get(i).getPath())){
                            checkbox_selected.setChecked(true);
                        }
                    }
                }

                // centerCrop fills the square cell and crops the excess, so pictures are not
                // letterboxed.
                com.bumptech.glide.Glide.with(activity)
                        .load(items.get(position).getPath())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .centerCrop().into(iv_picture);

                iv_picture.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {


                        // The listener is told first, and the box is checked before it reaches
                        // toggleSelection.
                        listener.onSelect();
                        checkbox_selected.setChecked(true);
                        activity.toggleSelection(checkbox_selected, items.get(position));

                        // Returning false leaves the long press unconsumed, so Android also
                        // delivers a click to the tap listener below when the finger lifts.
                        return false;
                    }
                });


                iv_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!activity.actionMode) {
                            // The index counts pictures only, so headers and ads do not shift it.
                            // For items [header, A, B], tapping B gives selectedImages [A, B] and
                            // an index of 1. If no path matches, the index stays 0.
                            int tagPosition = 0;
                            GalleryConfig.selectedImages.clear();
                            for (int j = 0; j < items.size(); j++){
                                if ((items.get(j).getViewType() != PICTURE_HEADER && items.get(j).getViewType() != PICTURE_AD)) {
                                    GalleryConfig.selectedImages.add(items.get(j));
                                }
                            }
                            for(int j = 0; j < GalleryConfig.selectedImages.size(); j++){
                                if(GalleryConfig.selectedImages.get(j).getPath().equals(items.get(position).getPath())){
                                    tagPosition = j;
                                    break;
                                }
                            }
                            // The value is copied into an effectively final local so the anonymous
                            // callback can capture it.
                            int finalTagPosition = tagPosition;
                            AdHelper.showInterstitialAd(activity, new AdHelper.AdCallback() {
                                @Override
                                public void proceed() {
                                    // Only the index and the "image" tag travel in the Intent; the
                                    // list itself is passed through the static
                                    // GalleryConfig.selectedImages.
                                    activity.startActivity(new Intent(activity, ViewImageActivity.class)
                                            .putExtra("TagPosition", finalTagPosition).putExtra("tag","image"));
                                }
                            });
                        }else{
                            // In action mode a tap flips the box itself before handing it to
                            // toggleSelection.
                            checkbox_selected.setChecked(!checkbox_selected.isChecked());
                            activity.toggleSelection(checkbox_selected, items.get(position));
                        }

                    }
                });

                checkbox_selected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The CheckBox has already toggled its own state when this listener runs,
                        // so the box is passed on unchanged.
                        activity.toggleSelection(checkbox_selected, items.get(position));
                    }
                });

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case PICTURE_HEADER:
                // Inflated without a parent; RecyclerView attaches the view itself.
                View headerView = LayoutInflater.from(activity).inflate(R.layout.item_picture_header, null, false);

                return new HeaderViewHolder(headerView);
            case PICTURE_ITEM:

                View layoutView = LayoutInflater.from(activity).inflate(R.layout.item_picture, null, false);

                return new PictureViewHolder(layoutView);
            case PICTURE_AD:
                View layout = LayoutInflater.from(activity).inflate(R.layout.item_listads, null, false);

                return new PictureAdViewHolder(layout);
            default:
                throw new RuntimeException("The type has to be ONE or TWO");
        }
    }


    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {

        PictureViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class PictureAdViewHolder extends RecyclerView.ViewHolder {

        PictureAdViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface SelectionListener {
        void onSelect();
    }

}
