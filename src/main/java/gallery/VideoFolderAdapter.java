/*
 * Lists video folders in a RecyclerView, drawing each folder entry with its name, count and
 * thumbnail and giving every other entry the list-ad layout. Unlike the other gallery adapters,
 * this one sets click handling once per holder, in the holder's constructor. The holder's position
 * field is refreshed on every bind and tells that click handler which folder it stands for. A tap
 * goes through the interstitial ad and then opens VideoListActivity with the folder's id and name.
 */
package gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ads.AdHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import mahi.gallery.R;
import mahi.gallery.activity.VideoListActivity;
import model.VideoBucket;
import com.bumptech.glide.request.RequestOptions;

public class VideoFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIDEO_ITEM = 1;
    private static final int VIDEO_AD_ITEM = 2;
    /**
     * The activity is used for inflation, for Glide requests and for starting VideoListActivity.
     */
    private final Activity activity;
    private final List<VideoBucket> videoFolders;

    public VideoFolderAdapter(Activity activity, List<VideoBucket> videoFolders) {
        this.activity = activity;
        this.videoFolders = videoFolders;
    }

    @Override
    public int getItemCount() {
        // There is no null guard, so the folder list must be non-null.
        return videoFolders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than VIDEO_ITEM becomes VIDEO_AD_ITEM, so onCreateViewHolder never
        // reaches its default case.
        return videoFolders.get(position).getViewType() != VIDEO_ITEM ? VIDEO_AD_ITEM : VIDEO_ITEM;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIDEO_ITEM) {
            VideoFolderViewHolder folderHolder = (VideoFolderViewHolder) holder;
            // This has to be set on every bind; the click listener built in the constructor reads
            // it to find the current folder rather than the folder of the holder's first bind.
            folderHolder.position = position;
            // Null and empty names both get the fixed label. The null test comes first, so equals
            // is never called on null.
            if (videoFolders.get(position).name == null || videoFolders.get(position).name.equals("")){
                folderHolder.titleView.setText("Storage Videos");
            }else{
                folderHolder.titleView.setText(videoFolders.get(position).name);
            }



            ImageView iv_picture =
                    folderHolder.itemView.findViewById(R.id.pictureItem);


            if(videoFolders.get(position).count.equals("1")){


            }else{

            }

            // The count is shown exactly as the stored string.
            folderHolder.countView.setText(videoFolders.get(position).count);


            // Only folder entries load a thumbnail; ad holders are left as inflated.
            com.bumptech.glide.Glide.with(activity)
                    .load(videoFolders.get(position).getThumbnailPath())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(iv_picture);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case VIDEO_ITEM:
                // Passing the parent with attachToRoot false lets the layout's root parameters
                // resolve against the RecyclerView without adding the view yet.
                return new VideoFolderViewHolder(inflater.inflate(R.layout.item_video_folder, parent, false));
            case VIDEO_AD_ITEM:
                return new FolderAdViewHolder(inflater.inflate(R.layout.item_listads, parent, false));
            default:
                throw new RuntimeException("The type has to be ONE or TWO");
        }
    }

    class VideoFolderViewHolder extends RecyclerView.ViewHolder {

        final TextView titleView, countView;
        final RelativeLayout clickLayout;
        /**
         * Adapter position from the last bind; it is 0 until the holder is first bound.
         */
        int position;


        VideoFolderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.folderName);
            countView = itemView.findViewById(R.id.folderTotal);
            clickLayout = itemView.findViewById(R.id.layoutClick);
            // The listener is attached once for the holder's lifetime, not on every bind.
            clickLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    AdHelper.showInterstitialAd(activity, new AdHelper.AdCallback() {
                        @Override
                        public void proceed() {
                            final Intent intent = new Intent(activity.getApplicationContext(), VideoListActivity.class);
                            // The id and name are read when the user taps, so they reflect
                            // whatever the list holds at that index at that moment.
                            intent.putExtra("id", videoFolders.get(position).id);
                            intent.putExtra("name", videoFolders.get(position).name);
                            activity.startActivity(intent);
                        }
                    });
                }
            });
        }
    }

    private class FolderAdViewHolder extends RecyclerView.ViewHolder {

        FolderAdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
