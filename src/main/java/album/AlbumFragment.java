/*
 * Shows the buckets returned by ImageLoader.loadImageBuckets in a three-column grid, or an
 * empty-state text when the list is empty. Each load runs in LoadAlbumsTask: the query runs on a
 * background thread, then onPostExecute installs a new AlbumAdapter and stops the swipe spinner.
 * Loads start when the view is created, on each pull to refresh, and on resume when the shared
 * GalleryConfig.reloadAlbums flag is set.
 */
package album;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.gallery.GalleryConfig;
import app.gallery.ImageLoader;
import gallery.AlbumAdapter;
import model.MediaItem;
import mahi.gallery.R;

import java.util.ArrayList;

public class AlbumFragment extends Fragment {

    Activity activity;
    TextView emptyText;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;


    /**
     * Stores the host directly; onAttach later overwrites the field with the attaching context, so
     * both constructors end up with the same host.
     */
    public AlbumFragment(Activity activity) {
        this.activity = activity;
    }

    public AlbumFragment() {
        // Required empty public constructor
    }

    /**
     * Reloads only when another screen has set the shared reloadAlbums flag. The flag is cleared
     * before the task starts so that the reload runs once.
     */
    @Override
    public void onResume(){
        super.onResume();

        //Reload when needed
        if (GalleryConfig.reloadAlbums){
            GalleryConfig.reloadAlbums = false;
            new LoadAlbumsTask().execute();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; this field is the Context passed
        // to the layout manager, the loader and the adapter.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_album, container, false);

        emptyText = view.findViewById(R.id.noPictureTxt);
        recyclerView = view.findViewById(R.id.recycleView);
        refreshLayout = view.findViewById(R.id.layout_swiperefresh);

        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // The first load starts only once the views are bound, since onPostExecute touches
        // emptyText, recyclerView and refreshLayout.
        new LoadAlbumsTask().execute();

        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        new LoadAlbumsTask().execute();

                    }
                });


        return view;
    }

    private class LoadAlbumsTask extends AsyncTask<Void, Void, Void> {

        /**
         * Written on the worker thread and read in onPostExecute on the main thread after
         * doInBackground returns.
         */
        ArrayList<MediaItem> albums;

        @Override
        public Void doInBackground(Void... voids) {
            // The loader's list is an ArrayList.
            albums = (ArrayList<MediaItem>) new ImageLoader(activity).loadImageBuckets();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // An empty result leaves any earlier adapter in place and only shows the empty text;
            // the spinner is stopped in both branches.
            if (albums.size() > 0) {
                emptyText.setVisibility(View.GONE);
                recyclerView.setAdapter(new AlbumAdapter(activity, albums));
                refreshLayout.setRefreshing(false);
            } else {
                emptyText.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
            }

        }
    }
}
