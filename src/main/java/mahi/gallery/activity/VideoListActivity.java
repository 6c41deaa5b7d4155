/*
 * Lists the videos of one media bucket, chosen by the "id" intent extra, and supports a selection
 * mode for sharing or deleting several videos as well as deleting a single row. On Android 11 and
 * later, deletions go through a MediaStore delete request that the user confirms. The list is only
 * updated in onActivityResult, under request code 123 for one row or 200 for the selection. On
 * older versions, the MediaStore row and the file are removed directly, either inline or in
 * DeleteTask. The videos list, selectedVideos, inActionMode and deletedPosition are shared by the
 * callbacks and tasks. Successful deletes set GalleryConfig reload flags so other screens can
 * refresh.
 */
package mahi.gallery.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ads.AdHelper;
import app.gallery.GalleryConfig;
import app.gallery.VideoLoader;
import model.VideoItem;
import gallery.VideoListAdapter;
import mahi.gallery.R;

public class VideoListActivity extends BaseActivity implements VideoListAdapter.VideoActionListener
{
    TextView titleText;
    private List<VideoItem> videos;
    private RecyclerView recyclerView;
    VideoListAdapter adapter;
    Toolbar toolbar;
    public ArrayList<VideoItem> selectedVideos = new ArrayList<>();
    /**
     * Holds the row index between onItemDeleted and the request code 123 result, because the
     * confirmation dialog returns asynchronously.
     */
    int deletedPosition = 0;
    /**
     * True while the selection toolbar menu is shown; back presses and the back icon use it to
     * leave selection mode instead of the screen.
     */
    public boolean inActionMode = false;
    /**
     * Restored to the title bar every time selection mode ends.
     */
    String defaultTitle="";

    /**
     * Adds or removes the item to match the checkbox state that is passed in, then shows the
     * count, e.g. "3 Item selected".
     */
    public void toggleSelection(AppCompatCheckBox checkbox, VideoItem info)
    {
        if (checkbox.isChecked()) {
            selectedVideos.add(info);
        } else {
            selectedVideos.remove(info);
        }
        titleText.setText(selectedVideos.size() + " Item selected");
    }

    public void toggleSelectAll()
    {
        // Compares counts only. With 5 videos and 3 selected, all 5 become selected; with 5 of 5
        // selected, the selection is emptied.
        if (selectedVideos.size() != videos.size()) {
            selectedVideos.clear();
            selectedVideos.addAll(videos);
        } else {
            selectedVideos.clear();
        }
        titleText.setText(selectedVideos.size() + " Item selected");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemDeleted(int deletedPosition)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            // Scoped storage: the user has to confirm the deletion, result arrives in onActivityResult
            this.deletedPosition = deletedPosition;
            ContentResolver contentResolver = getContentResolver();
            // Looks up the MediaStore id from the file path; getVideoId returns 0 when no row
            // matches.
            File file = new File(videos.get(deletedPosition).getPath());
            long id = getVideoId(file.getAbsolutePath(), this);
            Uri contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id);
            ArrayList<Uri> trashUriList = new ArrayList<>();
            trashUriList.add(contentUri);
            PendingIntent pi = MediaStore.createDeleteRequest(contentResolver, trashUriList);
            try {
                startIntentSenderForResult(pi.getIntentSender(), 123,null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }

        }

        else
        {
            File file = new File(videos.get(deletedPosition).getPath());
            // Despite its name, this array is the selection argument that fills the "_data=?"
            // placeholder.
            String[] projection = new String[]{file.getAbsolutePath()};
            ContentResolver contentResolver = getContentResolver();
            Uri filecontenturi = MediaStore.Files.getContentUri("external");
            contentResolver.delete(filecontenturi, "_data=?", projection);
            // The provider delete may already have removed the file, so File.delete runs only if
            // the file is still there.
            boolean exists = file.exists();
            if (exists) {
                file.delete();
            }
            videos.remove(deletedPosition);
            adapter.notifyItemRemoved(deletedPosition);
            // Rebinding from the removed index to the end keeps the positions of the rows after
            // the removed one in step.
            adapter.notifyItemRangeChanged(deletedPosition,videos.size());
            GalleryConfig.reloadVideos = true;

        }

    }

    /**
     * Returns false when the file is absent. Otherwise it removes the MediaStore row first; it
     * returns true if the file is gone after that, or else the result of File.delete.
     */
    public boolean deleteFile(Context context, String filePath)
    {
        File file = new File(filePath);
        if (file.exists()) {
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{filePath});
            if (file.exists()) {
                if (file.delete()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }

        } else {
            return false;
        }
    }

    /**
     * Queries the Files table for rows whose DATA column equals the path. If several rows match,
     * the last one wins, and it returns 0 when the cursor is null or empty.
     */
    public long getVideoId(String path, Context context)
    {

        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String selectionMimeType = MediaStore.Files.FileColumns.DATA + "=?";
        String[] selectionArgs = new String[]{path};
        String[] projection = new String[]{MediaStore.Files.FileColumns._ID};
        Cursor cursor = cr.query(uri, projection, selectionMimeType, selectionArgs, null);
        long videoID = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int idColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                String ID = cursor.getString(idColumn);
                // The id is read as a string and parsed, so a non-numeric value would throw
                // NumberFormatException.
                videoID = Long.parseLong(ID);
            }
            cursor.close();
        }
        return videoID;
    }

    @Override
    public void onEnterSelectionMode()
    {
        toolbar.getMenu().clear();
        // Replaces the toolbar menu with the select all, share and delete actions that
        // onOptionsItemSelected handles.
        toolbar.inflateMenu(R.menu.menu_actionmode);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorToolbar));
        inActionMode = true;
        // Rebinds every row so each one is drawn with the new mode.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; if the user cancels the system dialog, the list and the
        // selection stay as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == 123)
        {
            // deletedPosition was saved in onItemDeleted before the request started.
            videos.remove(deletedPosition);
            if (videos.size() > 0)
            {
                adapter.notifyItemRemoved(deletedPosition);
                adapter.notifyItemRangeChanged(deletedPosition,videos.size());
            }
            else {
                // When the last video is gone, the activity closes instead of showing an empty
                // list.
                finish();
            }
            GalleryConfig.reloadVideos = true;
            GalleryConfig.reloadMoments = true;
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 200)
        {
            // Removes every row whose path matches a selected video, matching by path rather than
            // by object identity.
            for (int i=0;i<selectedVideos.size();i++)
            {
                for (int j=0;j<videos.size();j++)
                {
                    if (videos.get(j).getPath().equals(selectedVideos.get(i).getPath()))
                    {
                        videos.remove(j);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // Ends selection mode the same way the back handlers do, then clears the selection.
            toolbar.getMenu().clear();
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorToolbar));
            inActionMode = false;
            titleText.setText(defaultTitle);
            selectedVideos.clear();
            GalleryConfig.reloadMoments = true;
            GalleryConfig.isHiddenMode = true;
            GalleryConfig.reloadVideos = true;
            Toast.makeText(this, "Delete successful", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed()
    {
        // While rows are being selected, back leaves selection mode and keeps the screen open.
        if (inActionMode)
        {
            toolbar.getMenu().clear();
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorToolbar));
            inActionMode = false;
            adapter.notifyDataSetChanged();
            titleText.setText(defaultTitle);
            selectedVideos.clear();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videolist);
        // Loads the banner ad into the banner and native containers of this layout.
        AdHelper.loadFacebookBanner50(this, findViewById(R.id.fl_banner), findViewById(R.id.fb_native_banner));
        titleText = findViewById(R.id.tv_videolist_title);
        toolbar = findViewById(R.id.toolbar_videolist);
        setSupportActionBar(toolbar);
        setTitle("");
        // A "name" extra that is present and not "0" is treated as a path, and its last segment
        // becomes the title: for example, /storage/emulated/0/DCIM/Camera gives Camera. Otherwise
        // the title is "Videos".
        if (getIntent().getStringExtra("name") != null && !getIntent().getStringExtra("name").equals("0"))
        {
            defaultTitle = new File(getIntent().getStringExtra("name")).getName();
        }
        else
        {
            defaultTitle = "Videos";
        }


        titleText.setText(defaultTitle);

        findViewById(R.id.iv_videolist_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (inActionMode)
                {
                    toolbar.getMenu().clear();
                    toolbar.setBackgroundColor(ContextCompat.getColor(VideoListActivity.this, R.color.colorToolbar));
                    inActionMode = false;
                    adapter.notifyDataSetChanged();
                    titleText.setText(defaultTitle);
                    selectedVideos.clear();
                }
                else {
                    // Outside selection mode, the back icon behaves like the system back button.
                    onBackPressed();
                }

            }
        });
        recyclerView = findViewById(R.id.rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is created only when this task finishes, so adapter stays null until
        // onPostExecute has run.
        new VideoLoadTask().execute();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The three ids are checked with separate if statements, and the method returns true for
        // every item.
        if (item.getItemId() == R.id.menu_selectall)
        {
            toggleSelectAll();
        }

        if (item.getItemId() == R.id.menu_shareall) {
            new ShareTask().execute();
        }

        if (item.getItemId() == R.id.menu_deleteall)
        {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_delete);
            dialog.findViewById(R.id.noTextView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.findViewById(R.id.yesTextView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    {
                        List<Uri> uriList = new ArrayList<>();
                        // One content URI per selected video goes into a single request, so the
                        // user confirms all of them at once.
                        for (int i=0;i<selectedVideos.size();i++)
                        {
                            File file_ = new File(selectedVideos.get(i).getPath());
                            long id = getVideoId(file_.getAbsolutePath(), VideoListActivity.this);
                            Uri contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id);
                            uriList.add(contentUri);
                        }

                        PendingIntent pi = MediaStore.createDeleteRequest(getContentResolver(), uriList);
                        try {
                            startIntentSenderForResult(pi.getIntentSender(), 200,null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        // Below Android 11, deletion runs off the main thread without a system
                        // confirmation.
                        new DeleteTask().execute();
                    }
                    // The dialog is closed in both branches, whatever the outcome of the delete.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        return true;
    }

    public class VideoLoadTask extends AsyncTask<Void, Void, Void>
    {

        VideoLoadTask() {
        }

        @Override
        public Void doInBackground(Void... params)
        {
            videos = new ArrayList<>();
            // The videos field is reassigned on the background thread; onPostExecute reads it
            // afterwards on the main thread.
            videos = new VideoLoader(getApplicationContext()).loadVideosInBucket(getIntent().getStringExtra("id"),0);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The adapter receives the live videos list together with a separate copy taken at
            // load time.
            final ArrayList<VideoItem> tempList = new ArrayList<VideoItem>(videos);
            adapter = new VideoListAdapter(VideoListActivity.this, videos,tempList,"video",VideoListActivity.this);
            recyclerView.setAdapter(adapter);

        }
    }


    private class ShareTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;
        ArrayList uris = new ArrayList();

        private ShareTask() {
        }

        @Override
        public Void doInBackground(Void... voids) {

            int a = 0;
            while (a < selectedVideos.size()) {
                try {
                    File file = new File(selectedVideos.get(a).getPath());

                    try {
                        Uri contentUri = FileProvider.getUriForFile(VideoListActivity.this, getPackageName() + ".fileProvider", file);
                        uris.add(contentUri);
                    } catch (Exception e) {
                        Uri contentUri = Uri.fromFile(file);
                        uris.add(contentUri);
                    }
                    a++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // pd was created in onPreExecute, which AsyncTask runs before doInBackground, so it is
            // set here.
            pd.dismiss();
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("video/*");
            // Sends every collected URI in one ACTION_SEND_MULTIPLE intent; the selection itself
            // is left unchanged after sharing.
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(VideoListActivity.this);
            // A ColorDrawable of 0 is fully transparent, so only the dialog content is drawn.
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            pd.setMessage("Please wait");
            pd.setCancelable(false);
            pd.show();
            // Clears URIs that may remain from an earlier run of this task object.
            uris.clear();
        }
    }

    private class DeleteTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;
        // Rows of deleted videos, taken out of the shown list on the main thread.
        ArrayList<VideoItem> deletedRows = new ArrayList<>();
        private DeleteTask() {
        }
        @Override
        public Void doInBackground(Void... voids) {
            try {

                // Walks the selection from last to first. A video is collected only if deleteFile
                // reported success, so files that failed to delete stay in the list.
                for (int i = selectedVideos.size() - 1; i >= 0; i--)
                {
                    if (deleteFile(VideoListActivity.this, selectedVideos.get(i).getPath()))
                    {
                        for (int a=0;a<videos.size();a++)
                        {
                            if (videos.get(a).getPath().equals(selectedVideos.get(i).getPath()))
                            {
                                deletedRows.add(videos.get(a));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // removeAll matches rows with equals, and videos is only changed here on the main
            // thread before the adapter is told to redraw.
            videos.removeAll(deletedRows);
            adapter.notifyDataSetChanged();
            pd.dismiss();
            toolbar.getMenu().clear();
            toolbar.setBackgroundColor(ContextCompat.getColor(VideoListActivity.this, R.color.colorToolbar));
            inActionMode = false;
            titleText.setText(defaultTitle);
            selectedVideos.clear();
            // Unlike the Android 11 path, this one also sets reloadAlbums.
            GalleryConfig.reloadAlbums = true;
            GalleryConfig.reloadMoments = true;
            GalleryConfig.isHiddenMode = true;
            GalleryConfig.reloadVideos = true;
            Toast.makeText(VideoListActivity.this, "Delete successful", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(VideoListActivity.this);
            pd.setMessage("Please wait");
            pd.setCancelable(false);
            pd.show();
        }
    }
}
