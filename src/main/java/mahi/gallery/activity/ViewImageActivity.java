/*
 * Full-screen viewer that pages through the shared list GalleryConfig.selectedImages with a
 * ViewPager, opening at the index passed in the "TagPosition" extra. The bottom bar and the popup
 * menu act on the page currently shown: favourite toggle through GalleryDatabase, share, delete,
 * crop, rename, print, details, open with, edit with and set as. Each action reads the item at
 * viewPager.getCurrentItem(), so the list and the pager adapter must stay in step. After a delete,
 * the item is removed from the list, the pager is re-bound and the GalleryConfig reload flags are
 * raised. Crop results and delete confirmations on API 30+ come back through onActivityResult, and
 * tapping a page slides the top and bottom bars in or out.
 */
package mahi.gallery.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mahi.gallery.R;
import mahi.gallery.views.ViewPagerFixed;

import gallery.FolderPagerAdapter;

import ads.AdHelper;
import ads.AdPreferences;

import album.ViewerFragment;

import app.gallery.GalleryConfig;
import app.gallery.GalleryDatabase;

import androidx.print.PrintHelper;

import com.yalantis.ucrop.UCrop;
import model.MediaItem;

/**
 * Implements ViewerFragment.VideoClickListener so the page fragments can report taps through
 * onImageClicked, which toggles the bars.
 */
public class ViewImageActivity  extends BaseActivity implements ViewerFragment.VideoClickListener {


    LinearLayout cropLayout;
    LinearLayout editLayout;
    LinearLayout favoriteLayout;
    LinearLayout shareLayout;
    LinearLayout deleteLayout;
    LinearLayout openWithLayout;
    LinearLayout infoLayout;
    FolderPagerAdapter pagerAdapter;

    TextView headerText;
    /**
     * Index of the page in view. It is set from the intent, on every page change and on every
     * slideshow step, and it is saved before a confirmed delete so the rebuilt pager can reopen at
     * the same index.
     */
    public int currentPosition;
    /**
     * Non-null only while a slideshow chain is scheduled. It is set to null when the chain reaches
     * the last page.
     */
    public Handler slideshowHandler;
    /**
     * Holds the slideshow Runnable itself so that it can repost itself and be removed from the
     * handler.
     */
    public Runnable slideshowRunnable;
    RelativeLayout topBar;
    LinearLayout bottomBar;
    /**
     * True while the top and bottom bars are slid out of view. Only onImageClicked flips it.
     */
    public Boolean barsHidden = false;

    ViewPagerFixed viewPager;

    GalleryDatabase favoriteManager;
    ImageView favoriteIcon;
    AdPreferences settings;



    private void printImage() {
        PrintHelper printHelper = new PrintHelper(ViewImageActivity.this);
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        try {
            // BitmapFactory.decodeStream returns null when the stream is not a decodable image
            // rather than throwing.
            Bitmap largeBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(
                    Uri.parse("file://" + GalleryConfig.selectedImages.get(viewPager.getCurrentItem()).getPath())));
            printHelper.printBitmap(String.format("print_%s", new File(GalleryConfig.selectedImages.get(viewPager.getCurrentItem()).getPath()).getName()), largeBitmap);
        } catch (Exception e) {
            Log.e("printerror", e.getMessage() + "");
        }
    }

    public static String fileBaseName(String path) {
        String[] split = path.split("/");
        String name = split[split.length - 1];
        // Cuts the name at its last dot. For "/a/b/photo.jpg" it returns "photo". A name with no
        // dot makes lastIndexOf return -1, and substring then throws.
        return name.substring(0, name.lastIndexOf('.'));
    }

    /**
     * Picks the unit from the base-1024 logarithm of the size. Zero or negative sizes give "0"
     * with no unit.
     */
    public static String formatFileSize(long j) {
        if (j <= 0) {
            return "0";
        }
        double d = (double) j;
        // Example: 1,536,000 bytes gives log10 6.186 / 3.010 = 2.05, which truncates to 2 (MB).
        // Sizes under 1024 give 0 (B), e.g. 500 gives "500 B".
        int log10 = (int) (Math.log10(d) / Math.log10(1024.0d));
        // Continuing the example, 1,536,000 / 1024² = 1.46, which the "#,##0.#" pattern shows as
        // "1.5 MB". Only sizes below 1024^5 bytes have a unit in the five-entry array.
        return new DecimalFormat("#,##0.#").format(d / Math.pow(1024.0d, (double) log10)) + " " + new String[]{"B", "kB", "MB", "GB", "TB"}[log10];
    }

    /**
     * Builds an output path in GalleryConfig.cropPhotosDir named "crop_" plus the current
     * day-month-year-hour-minute-second digits and ".jpg". It creates that folder if needed, then
     * launches UCrop on the current page's file.
     */
    public void cropImage(){

        Uri  destinationUri=null;

        // The timestamp has one-second resolution, so two crops started within the same second get
        // the same output name.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss");
        String strDate = sdf.format(new Date());
        File file = new File(GalleryConfig.cropPhotosDir+File.separator + "crop_" + strDate + ".jpg");
        destinationUri=Uri.fromFile(file);

/**
 * Creating subfolder on sdcard
 */

        if(!new File(GalleryConfig.cropPhotosDir).exists()){
            // The folder must exist before the crop starts so that UCrop can write the output file
            // into it.
            new File(GalleryConfig.cropPhotosDir).mkdirs();
        }

        // The result comes back through onActivityResult with request code UCrop.REQUEST_CROP.
        UCrop.of(Uri.fromFile(new File(GalleryConfig.selectedImages.get(viewPager.getCurrentItem()).getPath())), destinationUri).start(ViewImageActivity.this);


    }


    /**
     * Offers the current file to other apps through an ACTION_EDIT chooser. Any exception, such as
     * a path outside the FileProvider's configured roots, is only logged.
     */
    public void editWith(){


                try {
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(ViewImageActivity.this, ViewImageActivity.this.getPackageName() + ".fileProvider", new File(GalleryConfig.selectedImages.get(viewPager.getCurrentItem()).getPath()));

                    } else {
                        uri = Uri.fromFile(new File(GalleryConfig.selectedImages.get(viewPager.getCurrentItem()).getPath()));
                    }
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setDataAndType(uri, mimeType(GalleryConfig.selectedImages.get(viewPager.getCurrentItem())));
                    // setFlags replaces all flags, so the chosen app gets read access only and
                    // cannot write through the URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Edit with"));

                } catch (Exception e) {
                    Log.e("TAG", "Error : " + e.getMessage());
                }


    }


    /**
     * Shows a bottom sheet with the file's name, a date label from formatDateLabel, a size from
     * formatFileSize and its folder path.
     */
    public void showDetails(){
        BottomSheetDialog slideDialog = new BottomSheetDialog(ViewImageActivity.this);
        slideDialog.setContentView(R.layout.menu_info);

        TextView folderTxt = slideDialog.findViewById(R.id.pathTxt);


        File imgFile = new File(GalleryConfig.selectedImages.get(viewPager.getCurrentItem()).getPath());
        ((TextView) slideDialog.findViewById(R.id.nameTxt)).setText(imgFile.getName());
        ((TextView) slideDialog.findViewById(R.id.timeTxt)).setText(this.formatDateLabel(imgFile.lastModified()));
        ((TextView) slideDialog.findViewById(R.id.sizeTxt)).setText(formatFileSize(imgFile.length()));
        // Files whose parent folder is named ".photoVault", in any letter case, show "Hidden"
        // instead of their real path.
        if (imgFile.getParentFile().getName().equalsIgnoreCase(".photoVault")) {
            folderTxt.setText("Hidden");
        } else {
            folderTxt.setText(imgFile.getAbsolutePath());
        }

        slideDialog.show();

    }

    /**
     * Opens a title-less rename dialog prefilled with the current file's base name. It renames
     * both the file and its MediaStore row when the user confirms.
     */
    public void showRenameDialog() {
        Rect displaySize = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displaySize);
        final Dialog dialog = new Dialog(ViewImageActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rename);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is 80% of the visible window width, e.g. 864 px on a 1080 px frame, and as
        // tall as its content.
        dialog.getWindow().setLayout((int) (displaySize.width() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        EditText editText = dialog.findViewById(R.id.et_rename);
        final String sub = fileBaseName(GalleryConfig.selectedImages.get(viewPager.getCurrentItem()).getPath());
        editText.setText(sub);

        View okay = dialog.findViewById(R.id.btn_rename_ok);
        okay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The new name keeps the file's extension; the MediaStore row follows the file.
                MediaItem item = GalleryConfig.selectedImages.get(viewPager.getCurrentItem());
                String path = item.getPath();
                // The new name is the typed text plus the old extension, taken from the last dot
                // of the full path. Example: "/x/photo.jpg" with "beach" typed gives
                // "/x/beach.jpg".
                File to = new File(new File(path).getParent(), editText.getText() + path.substring(path.lastIndexOf(".")));
                // Only a truly empty field is rejected. A name of spaces passes this check.
                if (editText.getText().toString().isEmpty()) {
                    Toast.makeText(ViewImageActivity.this, "Please enter name", Toast.LENGTH_SHORT).show();
                } else if (new File(path).renameTo(to)) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, to.getPath());
                    // The MediaStore row is found by its old path in the DATA column. The
                    // in-memory item then takes the new path so later actions on this page use the
                    // renamed file.
                    getContentResolver().update(MediaStore.Files.getContentUri("external"), values, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
                    item.setPath(to.getPath());
                    // Raises the album, moments and videos reload flags in GalleryConfig after a
                    // successful rename.
                    GalleryConfig.reloadAlbums = GalleryConfig.reloadMoments = GalleryConfig.reloadVideos = true;
                    dialog.dismiss();
                } else {
                    Toast.makeText(ViewImageActivity.this, "Rename Fail, Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.findViewById(R.id.btn_rename_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /** The file's MIME type, e.g. "image/jpeg", or "image/*" / "video/*" when its name does not tell. */
    static String mimeType(MediaItem item) {
        // The guess comes only from the extension in the path; the file contents are never read.
        String type = URLConnection.guessContentTypeFromName(item.getPath());
        return type != null ? type : item.getMediaType() + "/*";
    }

    /** Shows whether the current file is a favourite. */
    void showFavoriteState() {
        // The favourite lookup is by path string. This runs on create, on every page change and
        // after every delete so the heart icon matches the page in view.
        boolean favorite = favoriteManager.isFavorite(GalleryConfig.selectedImages.get(viewPager.getCurrentItem()).getPath());
        favoriteIcon.setImageResource(favorite ? R.drawable.ic_baseline_favorite_24 : R.drawable.ic_baseline_favorite_border_24);
    }

    /**
     * Uses the same URI choice as editWith but sends ACTION_VIEW, letting the user pick a viewer
     * app. Failures are only logged.
     */
    public void openWith(){
        try {
            Uri uri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(ViewImageActivity.this, ViewImageActivity.this.getPackageName() + ".fileProvider", new File(GalleryConfig.selectedImages.get(viewPager.getCurrentItem()).getPath()));

            } else {
                uri = Uri.fromFile(new File(GalleryConfig.selectedImages.get(viewPager.getCurrentItem()).getPath()));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType(GalleryConfig.selectedImages.get(viewPager.getCurrentItem())));
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Open with"));

        } catch (Exception e) {
            Log.e("TAG", "Error : " + e.getMessage());


        }
    }

    public void setAsWallpaper(final File file) {




        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            Uri photoUri = null;
            // API level 24 is Android N, the same cut-off the other sharing methods use for
            // switching to a FileProvider URI.
            if (Build.VERSION.SDK_INT < 24) {
                photoUri = Uri.fromFile(file);
            } else {
                photoUri = FileProvider.getUriForFile(ViewImageActivity.this, getApplicationContext().getPackageName() + ".fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(photoUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            startActivity(Intent.createChooser(intent, "Set as"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 30 and above, the deletion goes through a system confirmation from
     * MediaStore.createDeleteRequest. The list changes only when onActivityResult gets request
     * code 123 with RESULT_OK. Below API 30, the row is deleted directly through the
     * ContentResolver and the list is updated at once.
     */
    @SuppressLint("NewApi")
    public void deleteImage() {

        int Pos=viewPager.getCurrentItem();
        if (Build.VERSION.SDK_INT >= 30) {

            // Items whose media type is exactly "video" are looked up in the Video collection.
            // Every other item uses the Images collection.
            if(GalleryConfig.selectedImages.get(Pos).getMediaType().equals("video")){

                ContentResolver contentResolver =ViewImageActivity.this.getContentResolver();

//Find and get file id from mediastore using full path of file
                long id = getVideoId(new File(GalleryConfig.selectedImages.get(Pos).getPath()).getAbsolutePath(), ViewImageActivity.this);
                // When no row matches the path, the id is 0 and the URI still gets built, ending
                // in "/0".
                Uri contentUri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.getContentUri("external"), id);
                List<Uri> uries = new ArrayList<>();
                uries.add(contentUri);
                PendingIntent pendingIntent = MediaStore.createDeleteRequest(contentResolver, uries);
                try {
                    // Request code 123 is the value onActivityResult checks to finish the delete.
                    // Both the image and the video branches use it.
                    startIntentSenderForResult(pendingIntent.getIntentSender(), 123, null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }



            }
            else{

                ContentResolver contentResolver =ViewImageActivity.this.getContentResolver();

//Find and get file id from mediastore using full path of file
                long id = getImageId(new File(GalleryConfig.selectedImages.get(Pos).getPath()).getAbsolutePath(), ViewImageActivity.this);
                Uri contentUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.getContentUri("external"), id);
                List<Uri> uries = new ArrayList<>();
                uries.add(contentUri);
                PendingIntent pendingIntent = MediaStore.createDeleteRequest(contentResolver, uries);
                try {
                    startIntentSenderForResult(pendingIntent.getIntentSender(), 123, null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }


            }
        } else {


            File file = new File(GalleryConfig.selectedImages.get(Pos).getPath());
            // Video.Media.DATA is the same "_data" column as Files.FileColumns.DATA, so this
            // selection matches a row of any media type by its absolute path.
            String where = MediaStore.Video.Media.DATA + "=?";
            String[] selectionArgs = new String[]{file.getAbsolutePath()};
            ContentResolver contentResolver = getContentResolver();
            Uri filesUri = MediaStore.Files.getContentUri("external");
            /**
             * we delete a single file
             */
            contentResolver.delete(filesUri, where, selectionArgs);

            // If the file is still on disk after the first delete, the same delete is issued once
            // more. The list entry below is removed whether or not either delete succeeded.
            if (file.exists()) {
                contentResolver.delete(filesUri, where, selectionArgs);
            }
            // After removal, Pos points at the item that followed the deleted one. When the last
            // item was deleted, ViewPager clamps the index to the new end. Example: deleting index
            // 4 of 5 shows index 3 and the header "4/4".
            GalleryConfig.selectedImages.remove(Pos);
            if(GalleryConfig.selectedImages.size()==0){
                GalleryConfig.reloadAlbums = true;
                GalleryConfig.reloadAlbumView = true;
                GalleryConfig.reloadMoments = true;
                GalleryConfig.isHiddenMode = true;
                GalleryConfig.reloadVideos = true;
                finish();
            }
            else {
                // Setting the same adapter again makes the pager rebuild its pages from the
                // shortened list.
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(Pos);
                headerText.setText((viewPager.getCurrentItem() + 1) + "/" + GalleryConfig.selectedImages.size());
                showFavoriteState();
                GalleryConfig.reloadAlbums = true;
                GalleryConfig.reloadAlbumView = true;
                GalleryConfig.reloadMoments = true;
                GalleryConfig.isHiddenMode = true;
                GalleryConfig.reloadVideos = true;
            }
        }
    }

    /**
     * Returns the MediaStore Files _id of the row whose "_data" column equals the path exactly.
     * The id is read as a string and parsed.
     */
    public long getImageId(String imagePath, Context context) {
        long imageId = 0;

        ContentResolver contentResolver = context.getContentResolver();
        @SuppressLint("InlinedApi")
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Files.FileColumns.DATA + "=?";
        String[] selectionArgs = {imagePath};
        String[] projection = {"_id"};
        Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs,
                null);
        if (cursor != null) {
            // If more than one row shares the path, the last row's id is kept. If the cursor is
            // null or empty, the result is 0.
            while (cursor.moveToNext()) {
                imageId = Long.parseLong(cursor.getString(cursor.getColumnIndex("_id")));
            }
            cursor.close();
        }
        return imageId;
    }

    /**
     * Runs the same query as getImageId. The column is the same "_data" path column, so this finds
     * the row for any media type, not only videos.
     */
    public long getVideoId(String imagePath, Context context) {
        long imageId = 0;

        ContentResolver contentResolver = context.getContentResolver();
        @SuppressLint("InlinedApi")
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Video.Media.DATA + "=?";
        String[] selectionArgs = {imagePath};
        String[] projection = {"_id"};
        Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                imageId = Long.parseLong(cursor.getString(cursor.getColumnIndex("_id")));
            }
            cursor.close();
        }
        return imageId;
    }


    /**
     * Compares the timestamp's year and day of year with today, then with yesterday, in the
     * device's default time zone. Older dates are shown as dd/MM/yyyy.
     */
    public String formatDateLabel(long milliseconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliseconds);
        Calendar today = Calendar.getInstance();

        if (today.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR))
            return "Today";
        // step back one day to compare against yesterday's date
        today.add(Calendar.DAY_OF_YEAR, -1);
        // Year must be compared as well as day of year. On the first day of a year, add() moves to
        // the last day of the previous year, and a day number alone would then also match a date
        // from another year.
        if (today.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR))
            return "Yesterday";
        else
            return DateFormat.format("dd/MM/yyyy", cal).toString();
    }




    /**
     * Opens the popup menu anchored on the menu icon and dispatches on each item's title text.
     */
    public void showOptionsMenu(){


        PopupMenu popupMenu = new PopupMenu(ViewImageActivity.this, findViewById(R.id.iv_menu));
        popupMenu.getMenuInflater().inflate(R.menu.menu_imageview, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                // Matching is by exact title string, so the titles in menu_imageview must match
                // these literals exactly.
                if(item.getTitle().equals("Slideshow")){
                    startSlideshow();
                }

                else if(item.getTitle().equals("Set as")){
                    setAsWallpaper(new File(GalleryConfig.selectedImages.get(viewPager.getCurrentItem()).getPath()));
                }
                else if(item.getTitle().equals("Rename")){
                    showRenameDialog();

                }

                else if(item.getTitle().equals("Open with")){
                    openWith();
                }
                else if(item.getTitle().equals("Print")){
                    printImage();
                }


                else if(item.getTitle().equals("Edit with")){
                    editWith();
                }

                else if(item.getTitle().equals("Details")){
                    showDetails();
                }
                // Every click is reported as handled, including titles that match no branch.
                return true;
            }

        });
        popupMenu.show();

    }



    /**
     * Schedules the first step one second after the call. Each later step waits getSlideshowTime()
     * seconds, e.g. a setting of 3 gives 3000 ms. Each call creates a new Handler and replaces the
     * field.
     */
    public void startSlideshow() {

        {
            slideshowHandler = new Handler();
            // The delay is read once when the slideshow starts. A changed setting applies only to
            // the next slideshow.
            int delay = settings.getSlideshowTime() * 1000;
            slideshowHandler.postDelayed(new Runnable() {
                public void run() {

                    // Stores this Runnable so later reposts and the final removeCallbacks can
                    // refer to it.
                    slideshowRunnable = this;


                        // Steps while there is a next page; at the last page the slideshow stops.
                        if (viewPager.getCurrentItem() + 1 < GalleryConfig.selectedImages.size()) {

                            currentPosition=viewPager.getCurrentItem()+1;
                            viewPager.setCurrentItem(currentPosition, true);

                            // Reposts the same Runnable with the same delay, so the chain goes on
                            // until the page after the current one would be out of range.
                            slideshowHandler.postDelayed(slideshowRunnable, delay);
                        } else {
                            // Removing callbacks and setting the handler to null together mark the
                            // slideshow as stopped.
                            if (slideshowHandler != null) {
                                slideshowHandler.removeCallbacks(slideshowRunnable);
                                slideshowHandler = null;
                            }
                        }

                }
            }, 1000);}




    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The crop result: the cropped file is broadcast to the media scanner
        // so that other apps and the gallery can see it.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            Uri imageUri = UCrop.getOutput(data);

            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(imageUri);
            ViewImageActivity.this.sendBroadcast(mediaScanIntent);

            GalleryConfig.reloadAlbums = true;
            GalleryConfig.reloadAlbumView = true;
            GalleryConfig.reloadMoments = true;
            GalleryConfig.isHiddenMode = true;



        }
        // Only a confirmed system delete request returns RESULT_OK here. A cancelled request
        // leaves the list and the pager unchanged.
        if (resultCode == RESULT_OK && requestCode == 123) {

            // The index is saved before removal so the new adapter reopens at the same index,
            // which now holds the next item.
            currentPosition = viewPager.getCurrentItem();
            GalleryConfig.selectedImages.remove(viewPager.getCurrentItem());
            if (GalleryConfig.selectedImages.size() > 0) {
                {
                    // setSaveFromParentEnabled(false) keeps the pager's state out of its parent's
                    // save and restore. A fresh FolderPagerAdapter is then bound to the shortened
                    // list.
                    viewPager.setSaveFromParentEnabled(false);
                    pagerAdapter = new FolderPagerAdapter(getSupportFragmentManager(), ViewImageActivity.this, GalleryConfig.selectedImages, ViewImageActivity.this);
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setCurrentItem(currentPosition);
                    headerText.setText((viewPager.getCurrentItem() + 1) + "/" + GalleryConfig.selectedImages.size());
                    showFavoriteState();
                }
            } else {
                finish();
            }
            GalleryConfig.reloadAlbums = true;
            GalleryConfig.reloadAlbumView = true;
            GalleryConfig.reloadMoments = true;
            GalleryConfig.isHiddenMode = true;
            GalleryConfig.reloadVideos = true;




        }


    }

    /**
     * Sets up the pager before writing the header and calling showFavoriteState, since both read
     * getCurrentItem. GalleryConfig.selectedImages must be non-empty and "TagPosition" must be
     * within its bounds, because the item at currentPosition is read directly below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);

        settings = new AdPreferences(this);
        favoriteManager=new GalleryDatabase(this);
        AdHelper.loadFacebookBanner50(this, findViewById(R.id.fl_banner), findViewById(R.id.fb_native_banner));

        cropLayout = findViewById(R.id.cropLayout);
        editLayout = findViewById(R.id.editLayout);
        headerText=findViewById(R.id.viewImageHeader);
        viewPager = findViewById(R.id.viewPager);
        topBar=findViewById(R.id.rl_fullscreen_top);
        bottomBar=findViewById(R.id.ll_fullscreen_bottomoption);
        favoriteIcon = findViewById(R.id.iv_favorite);
        favoriteLayout = findViewById(R.id.favoriteLayout);
        shareLayout = findViewById(R.id.shareLayout);
        deleteLayout = findViewById(R.id.deleteLayout);
        openWithLayout = findViewById(R.id.openwithLayout);
        infoLayout = findViewById(R.id.infoLayout);

        // When the intent has no "TagPosition" extra, the viewer opens at the first item.
        currentPosition = getIntent().getIntExtra("TagPosition", 0);


        {
            viewPager.setSaveFromParentEnabled(false);
            pagerAdapter = new FolderPagerAdapter(getSupportFragmentManager(), ViewImageActivity.this, GalleryConfig.selectedImages, ViewImageActivity.this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentPosition);
        }
        headerText.setText((viewPager.getCurrentItem() + 1) + "/" + GalleryConfig.selectedImages.size());
        showFavoriteState();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

// The header is 1-based, e.g. position 2 in a list of 10 shows "3/10".
headerText.setText((position + 1) + "/" + GalleryConfig.selectedImages.size());
   currentPosition=viewPager.getCurrentItem();
                showFavoriteState();

                // Video pages show the open-with and info buttons and hide crop. Every other page
                // shows crop and hides the other two. The edit button is hidden in both cases.
                if(GalleryConfig.selectedImages.get(currentPosition).getMediaType().equals("video")){
                    openWithLayout.setVisibility(View.VISIBLE);
                    infoLayout.setVisibility(View.VISIBLE);
                    cropLayout.setVisibility(View.GONE);
                }
                else{
                    openWithLayout.setVisibility(View.GONE);
                    infoLayout.setVisibility(View.GONE);
                    cropLayout.setVisibility(View.VISIBLE);
                }

                editLayout.setVisibility(View.GONE);

            }
        });

        // The page-change listener was registered after the first setCurrentItem, so the buttons
        // for the opening page are set here with the same rule.
        if(GalleryConfig.selectedImages.get(currentPosition).getMediaType().equals("video")){
            openWithLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            cropLayout.setVisibility(View.GONE);
        }
        else{
            openWithLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            cropLayout.setVisibility(View.VISIBLE);
        }

        editLayout.setVisibility(View.GONE);
        // Toggles the current item's favourite state. The add call takes the whole MediaItem,
        // while the lookup and removal take only its path. The icon and toast are then updated to
        // match.
        favoriteLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!ViewImageActivity.this.favoriteManager.isFavorite(GalleryConfig.selectedImages.get(viewPager.getCurrentItem()).getPath())) {
                    favoriteManager.addFavorite(GalleryConfig.selectedImages.get(viewPager.getCurrentItem()));
                    favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_24);
                    Toast.makeText(ViewImageActivity.this, "Add to Favourite", Toast.LENGTH_SHORT).show();
                } else {
                    ViewImageActivity.this.favoriteManager.removeFavorite(GalleryConfig.selectedImages.get(viewPager.getCurrentItem()).getPath());
                    favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_border_24);
                    Toast.makeText(ViewImageActivity.this, "Remove from Favourite", Toast.LENGTH_SHORT).show();

                }
                // Asks the pager to refresh its pages after the change. Any exception from that
                // refresh is swallowed.
                try {
                    pagerAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
            }
        });

        findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showOptionsMenu();
            }
        });

        findViewById(R.id.backClick).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Uri contentUri = FileProvider.getUriForFile(ViewImageActivity.this, getPackageName()+".fileProvider", new File(GalleryConfig.selectedImages.get(viewPager.getCurrentItem()).getPath()));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.putExtra(Intent.EXTRA_STREAM, contentUri);
                share.setType("image/*");
                startActivity(Intent.createChooser(share, "Share with"));
            }
        });

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Shows a confirmation dialog. Nothing is deleted unless the yes view is tapped.
                final Dialog dialog = new Dialog(ViewImageActivity.this);
                dialog.setContentView(R.layout.dialog_delete);
                View noTxt = dialog.findViewById(R.id.noTextView);
                noTxt.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.yesTextView).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // On API 30 and above, this only launches the system confirmation. The
                        // list changes later, in onActivityResult.
                        deleteImage();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        cropLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cropImage();
            }
        });

       // View.findViewById returns the view itself when its id matches, so this listener is set on
       // editLayout. It opens PhotoFilterActivity with the current path in the "filepath" extra.
       editLayout.findViewById(R.id.editLayout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                ViewImageActivity.this.startActivity(new Intent(ViewImageActivity.this,PhotoFilterActivity.class).putExtra("filepath",GalleryConfig.selectedImages.get(viewPager.getCurrentItem()).getPath()));
            }
        });



        openWithLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                openWith();
            }
        });

        infoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                showDetails();
            }
        });
    }

    /**
     * Makes the view visible and slides it down from one view height above its place over 200 ms.
     * setFillAfter(false) drops the translation once the animation ends.
     */
    public void slideDown(View view) {

        view.setVisibility(View.VISIBLE);
        // TranslateAnimation takes from-X, to-X, from-Y and to-Y in pixels. Example: for a 150 px
        // bar, the view starts at -150 and ends at 0.
        TranslateAnimation animate = new TranslateAnimation(0, 0, -view.getHeight(), 0);
        animate.setDuration(200);
        animate.setFillAfter(false);
        view.startAnimation(animate);
    }

    /**
     * Hides the view and slides it down by its own height over 200 ms. This is used to take the
     * bottom bar out of view.
     */
    public void slideDownoption(View view) {

        view.setVisibility(View.GONE);
        // getHeight is read at call time and is 0 before layout, in which case the view moves
        // nowhere.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(200);
        animate.setFillAfter(false);
        view.startAnimation(animate);
    }

    // To animate view slide out
    public void slideUp(View view) {

        view.setVisibility(View.GONE);
        // For a 150 px bar, the view moves from 0 to -150, out over the top edge.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -view.getHeight());
        animate.setDuration(200);
        animate.setFillAfter(false);
        view.startAnimation(animate);
    }

    // To animate view slide in
    public void slideUpoption(View view) {

        view.setVisibility(View.VISIBLE);
        // The view starts one height below its place and slides back up to 0.
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(200);
        animate.setFillAfter(false);
        view.startAnimation(animate);
    }


    /**
     * Called from the page fragments when a page is tapped. It slides the bars out or back in,
     * depending on barsHidden.
     */
    @Override
    public void onImageClicked() {

       // When the bars are showing, the top bar slides up and the bottom bar slides down, out of
       // view. The second tap reverses both.
       if (!barsHidden) {

            slideUp(topBar);
           slideDownoption(bottomBar);
            barsHidden = true;
        }
        else {

            slideDown(topBar);
           slideUpoption(bottomBar);
            barsHidden = false;
        }

    }
}
