/*
 * Shows the images and videos found in external media storage as a four-column grid grouped by
 * day, newest first, with a full-width date header before each day's items. LoadPicturesTask
 * queries MediaStore on a background thread, builds the mixed header and item list, and on the
 * main thread installs a span lookup and a new MomentsAdapter. Loads run on view creation, on pull
 * to refresh, and on resume when GalleryConfig.reloadMoments is set. The adapter and camera button
 * are static, so refreshAdapter can be called without an instance and reaches the latest grid.
 */
package album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import ads.AdPreferences;
import app.gallery.FileTypes;
import app.gallery.GalleryConfig;
import gallery.MomentsAdapter;
import mahi.gallery.R;
import mahi.gallery.activity.MainActivity;
import model.MediaItem;


public class PictureFragment extends Fragment {

    /**
     * Replaced as a whole by each finished load; the span lookup reads whichever list this field
     * holds at layout time.
     */
    public ArrayList<MediaItem> pictures = new ArrayList<>();
    Activity activity;
    TextView emptyText;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    GridLayoutManager gridLayoutManager;
    /**
     * Set only by a load that found at least one entry; an empty load leaves the previous adapter
     * here.
     */
    public static MomentsAdapter pictureAdapter;

    public static FloatingActionButton cameraButton;

    /**
     * Gives the camera-shortcut setting that decides whether cameraButton shows; created in
     * onCreateView, so onResume relies on the view having been created first.
     */
    AdPreferences cameraHelper;

    public PictureFragment(Activity activity) {
        this.activity = activity;
    }

    public PictureFragment() {
        // Required empty public constructor
    }

    private void openCamera(View v){
        // Flags a rescan so that the next onResume call reloads pictures after the camera returns.
        GalleryConfig.reloadMoments = true;
        // Opens the still-image camera app; no result is requested, so new photos reach the grid
        // only through the reload flag.
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        startActivity(intent);
    }

    private void reloadPictures(){
        new LoadPicturesTask().execute();
    }

    @SuppressLint("NotifyDataSetChanged")
    public static void refreshAdapter(){
        pictureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume(){
        super.onResume();

        //Reload when needed
        if (GalleryConfig.reloadMoments){
            GalleryConfig.reloadMoments = false;
            new LoadPicturesTask().execute();
        }

        // Rechecked on every resume so that a change to the shortcut setting made on another
        // screen shows without recreating the view.
        if (cameraHelper.getCamShortcut()){
            cameraButton.setVisibility(View.VISIBLE);
        } else {
            cameraButton.setVisibility(View.GONE);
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
        View view =  inflater.inflate(R.layout.fragment_picture, container, false);

        cameraHelper = new AdPreferences(activity);

        emptyText = view.findViewById(R.id.noPictureTxt);
        cameraButton = view.findViewById(R.id.fb_camera);
        recyclerView = view.findViewById(R.id.recycleView);
        refreshLayout = view.findViewById(R.id.layout_swiperefresh);

        // Four columns; the span lookup returns 4 for headers so they take a full row.
        gridLayoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        new LoadPicturesTask().execute();

        if (cameraHelper.getCamShortcut()){
            cameraButton.setVisibility(View.VISIBLE);
        } else {
            cameraButton.setVisibility(View.GONE);
        }

        cameraButton.setOnClickListener(this::openCamera);


        refreshLayout.setOnRefreshListener(this::reloadPictures);


        return view;
    }


    class LoadPicturesTask extends AsyncTask<Void, Void, Void> {

        // A fresh list is built on the background thread and swapped into the field in
        // onPostExecute, so the grid never reads a list that is still being filled.
        ArrayList<MediaItem> loaded = new ArrayList<>();

        @Override
        public Void doInBackground(Void... voids) {

            Cursor cursor;

            // Both branches select rows whose media type is image or video from the external Files
            // table; they differ only in the sort column: DATE_MODIFIED descending from Android 11
            // (R) on, DATE_ADDED descending before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                        + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                cursor = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, selection, null, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
            } else {
                String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                        + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                cursor = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, selection, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
            }

            if (cursor != null && cursor.moveToFirst()) {
                String absPathOfImage;
                String preDate = "";

                do {
                    String timeToUse;
                    // The timestamp used for grouping follows the same choice as the sort, with
                    // DATE_ADDED as a fallback when DATE_MODIFIED is null on R and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        int publicIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED);
                        timeToUse = cursor.getString(publicIdx);
                        if (timeToUse == null) {
                            int privateIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED);
                            timeToUse = cursor.getString(privateIdx);
                        }
                    } else {
                        int publicIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED);
                        timeToUse = cursor.getString(publicIdx);
                    }
                    absPathOfImage = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));

                    // convert seconds into milliseconds
                    long milliSeconds = Long.parseLong(timeToUse);
                    // MediaStore date columns are in seconds, while
                    // SimpleDateFormat.format(Object) takes a Number as epoch milliseconds.
                    milliSeconds = milliSeconds * 1000;

                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                    //Check for date
                    if (!preDate.equals(dateFormat.format(milliSeconds))){
                        preDate = dateFormat.format(milliSeconds);

                        MediaItem header = new MediaItem();
                        header.setDate(preDate);
                        // View type 1 marks a date header and 2 a media cell; the span lookup
                        // gives type 1 a full row.
                        header.setViewType(1);
                        loaded.add(header);
                    }

                    MediaItem item = new MediaItem();
                    item.setPath(absPathOfImage);
                    // Image or video is decided from the path through FileTypes.isVideo, not from
                    // the MEDIA_TYPE column used in the query.
                    item.setMediaType(FileTypes.isVideo(absPathOfImage) ? "video" : "image");
                    item.setViewType(2);
                    loaded.add(item);
                } while (cursor.moveToNext());

            }
            if (cursor != null) {
                cursor.close();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Swapped in on the main thread before the adapter is built, so the adapter and the
            // span lookup share this same list.
            pictures = loaded;
            if (pictures.size() > 0) {

                // Header rows span the whole grid width
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        try{
                            // Header types 1 and 3 take all 4 spans and media cells take 1; a
                            // position outside the list falls back to a full row instead of
                            // throwing.
                            return (pictures.get(position).getViewType() == 1 || pictures.get(position).getViewType() == 3) ? 4 : 1;
                        }catch (Exception e){
                            return  4;
                        }

                    }
                });
                emptyText.setVisibility(View.GONE);
                // The host must be MainActivity: it is passed both as the context and as the third
                // argument, and the cast throws otherwise.
                pictureAdapter = new MomentsAdapter((MainActivity)activity, pictures, ((MainActivity)activity));
                recyclerView.setAdapter(pictureAdapter);
                refreshLayout.setRefreshing(false);
            } else {
                emptyText.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
            }

        }
    }
}
