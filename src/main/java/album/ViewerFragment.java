/*
 * Shows one media file full screen in a gesture-enabled image view, loaded with Glide from the
 * file path. For a video path it also shows a play button that starts VideoPlayerActivity with the
 * path as the videopath extra. A tap on the image goes to a VideoClickListener, taken from the
 * constructor or, after re-creation, from the host activity. The path is carried in the fragment
 * arguments so that the view can be rebuilt without the MediaItem object.
 */
package album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;

import mahi.gallery.activity.VideoPlayerActivity;

import app.gallery.FileTypes;
import model.MediaItem;
import mahi.gallery.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;


public class ViewerFragment extends Fragment {

    GestureImageView imageView;
    String path = "";
    MediaItem item;
    ImageView playButton;

    Activity activity;
    VideoClickListener listener;

    public ViewerFragment(Activity activity, MediaItem item, VideoClickListener listener) {
        this.activity = activity;
        this.item = item;
        this.listener = listener;
        // The path is kept in the arguments, which the system hands back when it re-creates the
        // fragment through the empty constructor.
        Bundle arguments = new Bundle();
        arguments.putString("path", item.getPath());
        setArguments(arguments);
    }

    /**
     * Receives each tap on the image view; the call carries no argument, so the path is not passed
     * along.
     */
    public interface VideoClickListener {
        void onImageClicked();
    }

    /**
     * Used by the system to re-create the fragment: the item is rebuilt from the path in the
     * arguments, and onAttach takes the host as the listener.
     */
    public ViewerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        // A listener given to the three-argument constructor takes priority over the host.
        if (listener == null && context instanceof VideoClickListener) {
            listener = (VideoClickListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_view, container, false);

        imageView = view.findViewById(R.id.fileView);
        playButton = view.findViewById(R.id.iv_video_play);

        // Set when the three-argument constructor was used; otherwise only the path is restored,
        // so other MediaItem fields stay unset here.
        if (item == null) {
            item = new MediaItem();
            item.setPath(requireArguments().getString("path"));
        }
        // With no path, the hosting activity is closed, since there is nothing to show.
        if (item.getPath() == null) {
            requireActivity().finish();
        } else {
            path = item.getPath();
        }

        if (FileTypes.isVideo(path)){

            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(requireActivity(), VideoPlayerActivity.class);
                    intent.putExtra("videopath", path);
                    startActivity(intent);
                }
            });
        } else {
            playButton.setVisibility(View.GONE);
        }

        // DiskCacheStrategy.RESOURCE makes Glide keep only the decoded, transformed result on
        // disk, not the source data.
        Glide.with(activity).load(path).apply(
                new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        ).into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throws if no listener was supplied through the three-argument constructor or
                // the host.
                listener.onImageClicked();
            }
        });

        return view;
    }
}
