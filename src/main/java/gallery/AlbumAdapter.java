/*
 * Binds a list of album entries to a RecyclerView. Image entries are drawn as folder tiles with a
 * name, a count and a Glide-loaded thumbnail, and every other entry gets the list-ad layout with
 * nothing bound into it. getItemViewType folds each item's own view type into the two codes that
 * onCreateViewHolder knows. A tap on a tile first goes through AdHelper.showInterstitialAd, and
 * the proceed callback then opens AlbumViewActivity with the tapped item's bucket name and id.
 */
package gallery;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import ads.AdHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import mahi.gallery.R;
import mahi.gallery.activity.AlbumViewActivity;
import model.MediaItem;
import com.bumptech.glide.request.RequestOptions;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These constants serve both as RecyclerView view-type codes and as the values compared with
     * MediaItem.getViewType.
     */
    private static final int AD_ITEM = 2;
    private static final int IMAGE_ITEM = 1;

    private Activity activity;
    /**
     * May be null; getItemCount then reports zero, so the methods that index into the list are not
     * called.
     */
    private ArrayList<MediaItem> items = null;

    public AlbumAdapter(Activity activity, ArrayList<MediaItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than IMAGE_ITEM maps to AD_ITEM, so onCreateViewHolder never reaches its
        // default case.
        return items.get(position).getViewType() != IMAGE_ITEM ? AD_ITEM : IMAGE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Only IMAGE_ITEM holders are filled; an ad holder keeps its inflated layout unchanged.
        int viewType = viewHolder.getItemViewType();
        switch (viewType) {
            case IMAGE_ITEM:
                AlbumViewHolder albumViewHolder = (AlbumViewHolder) viewHolder;


                ImageView iv_picture =
                        albumViewHolder.itemView.findViewById(R.id.pictureItem);
                TextView folderName =
                        albumViewHolder.itemView.findViewById(R.id.folderName);
                TextView folderTotal =
                        albumViewHolder.itemView.findViewById(R.id.folderTotal);
                // Shows the last path segment of the bucket name, or "Phone Storage" when the name
                // is null or that segment is "0". For example, ".../emulated/0" gives "Phone
                // Storage" and ".../emulated/0/DCIM" gives "DCIM".
                folderName.setText(items.get(position).getBucketName() != null && !(new File(items.get(position).getBucketName()).getName()).equals("0") ? (new File(items.get(position).getBucketName())).getName() : "Phone Storage");
                folderTotal.setText(items.get(position).getCount());


                // Loads the thumbnail file with Glide's automatic disk caching, replacing whatever
                // this recycled ImageView showed before.
                com.bumptech.glide.Glide.with(activity)
                        .load(items.get(position).getThumbnailPath())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(iv_picture);

                // The listener is replaced on each bind, so a recycled tile always opens the item
                // it was last bound to.
                albumViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdHelper.showInterstitialAd(activity, new AdHelper.AdCallback() {
                            @Override
                            public void proceed() {
                                // Runs only from the ad helper's proceed callback, so the album
                                // opens after the interstitial step has finished.
                                activity.startActivity(new Intent(activity, AlbumViewActivity.class)
                                        .putExtra("HeaderName", items.get(position).getBucketName())
                                        .putExtra("id", items.get(position).getBucketId()));

                            }
                        });
                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case IMAGE_ITEM:
                // Inflated without a parent and not attached; RecyclerView adds the view itself.
                View layoutView = LayoutInflater.from(activity).inflate(R.layout.item_album, null, false);

                return new AlbumViewHolder(layoutView);
            case AD_ITEM:
                View layout = LayoutInflater.from(activity).inflate(R.layout.item_listads, null, false);

                return new AlbumAdViewHolder(layout);
            default:
                throw new RuntimeException("The type has to be ONE or TWO");
        }
    }


    class AlbumViewHolder extends RecyclerView.ViewHolder {

        AlbumViewHolder(View itemView) {
            super(itemView);
        }
    }

    class AlbumAdViewHolder extends RecyclerView.ViewHolder {

        AlbumAdViewHolder(View itemView) {
            super(itemView);
        }
    }

}
