/*
 * Reads image metadata from the MediaStore external images collection: the images in one bucket as
 * file paths, and one summary item per bucket with its name, newest image as thumbnail and image
 * count. Results come back newest modified first.
 */
package app.gallery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import model.MediaItem;

public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Each returned item is tagged as an image with view type 2, against view type 1 for bucket
     * summaries.
     */
    public List<MediaItem> loadImagesInBucket(String bucketId) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.DATA},
                "bucket_id =?", new String[]{bucketId},
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");

        ArrayList<MediaItem> imagesList = new ArrayList<>();
        // A fresh cursor sits before the first row, so moveToNext reads row one first; an empty
        // bucket yields an empty list.
        while (cursor.moveToNext()) {
            MediaItem mediaItem = new MediaItem();
            mediaItem.setPath(cursor.getString(0));
            mediaItem.setMediaType("image");
            mediaItem.setViewType(2);
            imagesList.add(mediaItem);
        }
        cursor.close();
        return imagesList;
    }

    public List<MediaItem> loadImageBuckets() {
        String bucketIdColumn = MediaStore.Images.ImageColumns.BUCKET_ID;
        Cursor bucketsCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{bucketIdColumn},
                null, null,
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");

        // The set drops repeated bucket ids but keeps first-seen order, and since rows are newest
        // first, buckets are ordered by their most recent image. For example, images A in b1, B in
        // b2, C in b1 (newest to oldest) give [b1, b2].
        LinkedHashSet<String> bucketIds = new LinkedHashSet<>();
        while (bucketsCursor.moveToNext()) {
            bucketIds.add(bucketsCursor.getString(0));
        }
        bucketsCursor.close();

        List<String> bucketIdList = new ArrayList<>(bucketIds);
        String[] projection = {
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.BUCKET_ID
        };

        ArrayList<MediaItem> bucketsList = new ArrayList<>();
        for (int i = 0; i < bucketIdList.size(); i++) {
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    "bucket_id =?", new String[]{bucketIdList.get(i)},
                    MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");

            // Only the first row is read: it holds the newest image, used as the thumbnail, while
            // getCount gives the bucket's total. A bucket that returns no rows on this second
            // query is skipped.
            if (cursor.moveToNext()) {
                MediaItem mediaItem = new MediaItem();
                mediaItem.setBucketName(cursor.getString(0));
                mediaItem.setThumbnailPath(cursor.getString(1));
                mediaItem.setBucketId(cursor.getString(2));
                mediaItem.setCount(String.valueOf(cursor.getCount()));
                mediaItem.setViewType(1);
                bucketsList.add(mediaItem);
            }
            cursor.close();
        }
        return bucketsList;
    }

}
