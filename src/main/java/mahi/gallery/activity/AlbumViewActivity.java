/*
 * Shows the images of one media bucket in a four-column grid and lets the user select, share or
 * delete them. LoadItemsTask fills allItems in the background and builds the PictureAdapter, which
 * calls onSelect to enter action mode and toggleSelection or selectAll to fill selectedItems. The
 * toolbar menu then starts ShareTask or a delete. On API 30 and up the delete is a system request
 * answered in onActivityResult, and below that it runs in DeleteTask. Each way out of action mode
 * clears the menu, restores the title and empties selectedItems.
 */
package mahi.gallery.activity;

import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ads.AdHelper;
import app.gallery.GalleryConfig;
import app.gallery.ImageLoader;
import gallery.PictureAdapter;
import mahi.gallery.R;
import model.MediaItem;

public class AlbumViewActivity extends BaseActivity implements PictureAdapter.SelectionListener {
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    /**
     * Every item of the opened bucket, replaced by a new list on each load and handed to a newly
     * built adapter.
     */
    ArrayList<MediaItem> allItems;

    PictureAdapter adapter;
    ImageView backButton;
    TextView titleText, noPictureText;
    /**
     * Items ticked in action mode, in the order they were ticked; emptied whenever action mode
     * ends.
     */
    public ArrayList<MediaItem> selectedItems = new ArrayList<>();
    /**
     * True while the selection menu is shown; the back button and a back press check it to end the
     * selection before leaving the screen.
     */
    public boolean actionMode = false;
    Toolbar toolbar;
    /**
     * Title shown outside action mode, written back each time a selection ends.
     */
    String headerName = "";


    /**
     * Adds or removes the item to match the checkbox state the click has already set, then shows
     * the count, e.g. three ticks give "3 Item selected".
     */
    public void toggleSelection(AppCompatCheckBox viewSelect, MediaItem file) {
        if (viewSelect.isChecked()) {
            selectedItems.add(file);
        } else {
            selectedItems.remove(file);
        }
        titleText.setText(selectedItems.size() + " Item selected");
    }

    /**
     * Acts as a toggle that compares only sizes: with 3 of 5 selected it selects all 5, and with 5
     * of 5 it clears; the grid is then redrawn so every checkbox updates.
     */
    public void selectAll() {
        if (selectedItems.size() != allItems.size()) {
            selectedItems.clear();
            selectedItems.addAll(allItems);
        } else {
            selectedItems.clear();
        }
        titleText.setText(selectedItems.size() + " Item selected");
        adapter.notifyDataSetChanged();
    }

   /**
    * Removes the MediaStore row whose DATA column equals the path, then deletes the file itself;
    * returns false when the file did not exist at the start.
    */
   public boolean deleteFile(Context context, String fileName) {
        boolean deleted = false;
        File file = new File(fileName);
        if (file.exists()) {
            String[] selectionArgs = new String[]{fileName};
            ContentResolver contentResolver = context.getContentResolver();
            Uri filesUri = MediaStore.Files.getContentUri("external");
            contentResolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", selectionArgs);
            // Short-circuits, so a file already gone after the provider delete counts as deleted
            // without calling File.delete.
            if (!file.exists() || file.delete()) {
                deleted = true;
            }
        }
        return deleted;
    }

    /**
     * Looks up the MediaStore Files _ID for an exact path match; with several rows the last one
     * wins, and no match or a null cursor gives 0.
     */
    public long getMediaId(String imagePath, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri videosUri = MediaStore.Files.getContentUri("external");
        String where = MediaStore.Images.Media.DATA + "=?";
        String[] selectionArgs = new String[]{imagePath};
        Cursor cursor = contentResolver.query(videosUri, new String[]{MediaStore.Files.FileColumns._ID}, where, selectionArgs, null);
        long id = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                id = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
            }
            cursor.close();
        }
        return id;
    }

    /**
     * Called from the adapter to enter action mode: swaps in the selection menu, sets actionMode
     * and redraws the grid.
     */
    @Override
    public void onSelect() {
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_actionmode);
        toolbar.setBackgroundColor(ContextCompat.getColor(AlbumViewActivity.this, R.color.colorToolbar));
        actionMode = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_view);
        AdHelper.loadFacebookBanner50(this, findViewById(R.id.fl_banner), findViewById(R.id.fb_native_banner));

        backButton = findViewById(R.id.iv_albumview_back);
        titleText = findViewById(R.id.tv_albumview_title);
        noPictureText = findViewById(R.id.noPictureTxt);
        recyclerView = findViewById(R.id.recycleView);
        toolbar = findViewById(R.id.tb_album_view);

        setSupportActionBar(toolbar);
        setTitle("");

        // A missing "HeaderName" extra or the value "0" gives "Photos"; otherwise only the last
        // path segment is shown, e.g. "/storage/emulated/0/DCIM/Camera" becomes "Camera".
        headerName = getIntent().getStringExtra("HeaderName") != null && !getIntent().getStringExtra("HeaderName").equalsIgnoreCase("0") ?
                new File(getIntent().getStringExtra("HeaderName")).getName()
                : "Photos";

        titleText.setText(headerName);

        layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter stays null until this task's onPostExecute, and action mode can only begin
        // through onSelect, which the adapter calls.
        new LoadItemsTask().execute();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In action mode the button only ends the selection, the same reset as
                // onBackPressed.
                if (actionMode) {
                    toolbar.getMenu().clear();
                    toolbar.setBackgroundColor(ContextCompat.getColor(AlbumViewActivity.this, R.color.colorToolbar));
                    actionMode = false;
                    adapter.notifyDataSetChanged();
                    titleText.setText(headerName);
                    selectedItems.clear();
                } else {
                    onBackPressed();
                }
            }
        });


    }


    /**
     * Returns true for every item, including ones not matched here.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_selectall) {
            selectAll();

        } else if (item.getItemId() == R.id.menu_shareall) {
            new ShareTask().execute();

        } else if (item.getItemId() == R.id.menu_deleteall) {
            final Dialog dialog = new Dialog(AlbumViewActivity.this);
            dialog.setContentView(R.layout.dialog_delete);
            dialog.findViewById(R.id.noTextView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.yesTextView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // API 30+: ask the system to delete the selected media, result arrives in onActivityResult
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        List<Uri> editUris = new ArrayList<>();
                        // Each selected path becomes an images content URI built from its
                        // MediaStore id; a path with no row gives id 0.
                        for (int i = 0; i < selectedItems.size(); i++) {
                            File file = new File(selectedItems.get(i).getPath());
                            long mediaId = getMediaId(file.getAbsolutePath(), AlbumViewActivity.this);
                            Uri mediaUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), mediaId);
                            editUris.add(mediaUri);
                        }
                        // The system shows its own confirmation; request code 123 ties its answer
                        // to onActivityResult, which updates the list only on RESULT_OK.
                        PendingIntent intent = MediaStore.createDeleteRequest(getContentResolver(), editUris);
                        try {
                            startIntentSenderForResult(intent.getIntentSender(), 123, null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Below API 30 the files are removed directly on a background thread.
                        new DeleteTask().execute();
                    }
                    // Dismissed right away; on API 30 and up the outcome arrives later through
                    // onActivityResult.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the delete request started above; a cancelled request leaves the
        // selection and action mode as they were.
        if (resultCode == RESULT_OK && requestCode == 123) {
            // Drops from the shown list each entry whose path matches a selected one, so paths are
            // compared rather than object identity.
            for (int i = 0; i < selectedItems.size(); i++) {
                for (int j = 0; j < allItems.size(); j++) {
                    if (allItems.get(j).getPath().equals(selectedItems.get(i).getPath())) {
                        allItems.remove(j);
                    }
                }
            }
            // Shows the empty message but keeps the screen open, unlike a load that finds nothing,
            // which finishes it.
            if (allItems.size() == 0) {
                noPictureText.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();

            toolbar.getMenu().clear();
            toolbar.setBackgroundColor(ContextCompat.getColor(AlbumViewActivity.this, R.color.colorToolbar));
            actionMode = false;

            titleText.setText(headerName);
            selectedItems.clear();

            // Sets the same three GalleryConfig flags that DeleteTask sets after a delete.
            GalleryConfig.reloadAlbums = true;
            GalleryConfig.reloadMoments = true;
            GalleryConfig.isHiddenMode = true;
            Toast.makeText(this, "Delete successful", Toast.LENGTH_SHORT).show();


        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the bucket once each time another screen sets the flag, which is reset before the
        // reload starts.
        if (GalleryConfig.reloadAlbumView) {
            GalleryConfig.reloadAlbumView = false;
            new LoadItemsTask().execute();
        }
    }

    /**
     * In action mode a back press only ends the selection and redraws the grid; otherwise the
     * screen closes as usual.
     */
    @Override
    public void onBackPressed() {
        if (actionMode) {
            toolbar.getMenu().clear();
            toolbar.setBackgroundColor(ContextCompat.getColor(AlbumViewActivity.this, R.color.colorToolbar));
            actionMode = false;
            adapter.notifyDataSetChanged();
            titleText.setText(headerName);
            selectedItems.clear();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Loads the bucket named by the "id" extra off the main thread, then builds a fresh adapter or
     * closes the screen when the bucket is empty.
     */
    class LoadItemsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            allItems = new ArrayList<>();

            ImageLoader imageLoader = new ImageLoader(getApplicationContext());
            allItems = (ArrayList<MediaItem>) imageLoader.loadImagesInBucket(getIntent().getStringExtra("id"));

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (allItems.size() > 0) {
                noPictureText.setVisibility(View.GONE);
                // A new adapter replaces any earlier one on each reload, such as the one onResume
                // starts.
                adapter = new PictureAdapter(AlbumViewActivity.this, allItems, AlbumViewActivity.this);
                recyclerView.setAdapter(adapter);
            } else {
                noPictureText.setVisibility(View.VISIBLE);
                // An empty bucket closes the screen instead of leaving the empty message showing.
                finish();
            }

        }
    }

    /**
     * Deletes the selected files on a background thread behind a non-cancelable progress dialog,
     * then updates the list and ends action mode on the main thread.
     */
    private class DeleteTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        // Items whose files were deleted, taken out of the shown list on the main thread.
        ArrayList<MediaItem> deletedItems = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Walks the selection backwards; matching list items are only collected here and
                // removed from allItems later on the main thread.
                for (int i = selectedItems.size() - 1; i >= 0; i--) {
                    if (deleteFile(AlbumViewActivity.this, selectedItems.get(i).getPath())) {
                        for (int j = 0; j < allItems.size(); j++) {
                            if (allItems.get(j).getPath().equals(selectedItems.get(i).getPath())) {
                                deletedItems.add(allItems.get(j));
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AlbumViewActivity.this);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // removeAll drops each element equal to a collected item before the adapter is told to
            // redraw.
            allItems.removeAll(deletedItems);
            adapter.notifyDataSetChanged();
            progressDialog.dismiss();

            toolbar.getMenu().clear();
            toolbar.setBackgroundColor(ContextCompat.getColor(AlbumViewActivity.this, R.color.colorToolbar));
            actionMode = false;

            titleText.setText(headerName);
            selectedItems.clear();

            // Sets the same GalleryConfig flags as the API 30 path in onActivityResult.
            GalleryConfig.reloadAlbums = true;
            GalleryConfig.reloadMoments = true;
            GalleryConfig.isHiddenMode = true;
            Toast.makeText(AlbumViewActivity.this, "Delete successful", Toast.LENGTH_SHORT).show();


        }
    }

    private class ShareTask extends AsyncTask<Void, Void, Void> {
        ArrayList uris = new ArrayList();
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < selectedItems.size(); i++) {
                try {
                    File file = new File(selectedItems.get(i).getPath());
                    try {
                        // Uses the app's FileProvider with the authority package name plus
                        // ".fileProvider"; if that throws, e.g. for a path the provider does not
                        // cover, a plain file URI is used instead.
                        Uri photoUri = FileProvider.getUriForFile(AlbumViewActivity.this,  getPackageName()+".fileProvider", file);
                        uris.add(photoUri);
                    }catch (Exception ex){
                        Uri photoUri = Uri.fromFile(file);
                        uris.add(photoUri);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(AlbumViewActivity.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();

            uris.clear();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // The flag lets the send intent start as its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
