/*
 * Lists the video folders from VideoLoader.loadVideoBuckets in a single-column list, with an
 * empty-state text when there are none. Unlike the album and picture tabs, loadVideos queries
 * synchronously on the calling main thread. It runs when the view is created, on pull to refresh,
 * and on resume when GalleryConfig.reloadVideos is set.
 */
package album;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.gallery.GalleryConfig;
import app.gallery.VideoLoader;
import gallery.VideoFolderAdapter;
import model.VideoBucket;
import mahi.gallery.R;

import java.util.List;

public class VideoFragment extends Fragment {

    Activity activity;
    TextView emptyText;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    public VideoFragment(Activity activity) {
        this.activity = activity;
    }

    public VideoFragment() {
        // Required empty public constructor
    }

    /**
     * Must run after onCreateView has bound the views, since both branches touch emptyText and
     * refreshLayout. An empty result leaves any earlier adapter in place and only shows the empty
     * text.
     */
    private void loadVideos() {
        List<VideoBucket> folders = new VideoLoader(activity).loadVideoBuckets();
        if (folders.size() > 0) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setAdapter(new VideoFolderAdapter(activity, folders));

            refreshLayout.setRefreshing(false);

        } else {
            emptyText.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        //Reload when needed
        if (GalleryConfig.reloadVideos){
            // Cleared before loading so that a single set of the flag causes one reload.
            GalleryConfig.reloadVideos = false;
            loadVideos();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video, container, false);

        emptyText = view.findViewById(R.id.noPictureTxt);
        recyclerView = view.findViewById(R.id.recycleView);
        refreshLayout = view.findViewById(R.id.layout_swiperefresh);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadVideos();

                    }
                });

        // Called after the layout manager is set so that the first adapter has a layout to use.
        loadVideos();

        return view;
    }
}
