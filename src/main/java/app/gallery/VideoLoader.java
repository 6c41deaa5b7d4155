/*
 * Reads video metadata from the MediaStore external video collection, producing either the videos
 * of one bucket in a chosen sort order or one summary per bucket with its name, newest video as
 * thumbnail and video count. Per-video size and date columns are turned into display strings by
 * two private formatters, while duration is passed through unchanged.
 */
package app.gallery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import model.VideoBucket;
import model.VideoItem;

public class VideoLoader {
    private final Context context;

    public VideoLoader(Context context) {
        this.context = context;
    }

    /**
     * MediaStore dates are in seconds, so they are multiplied by 1000 for Date; the result uses
     * the default time zone and locale. With a UTC zone, "86400" formats as "02-01-1970".
     */
    private String formatDate(String modifiedDateSeconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        return sdf.format(new Date(Long.parseLong(modifiedDateSeconds) * 1000));
    }

    private String formatFileSize(String sizeString) {

        // FLOOR rounding with at most two decimals truncates rather than rounds: 1500 bytes is
        // 1.4648 KB, shown as "1.46 KB".
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.FLOOR);
        double size = Double.parseDouble(sizeString);
        double kbSize = size / 1024;
        // Each unit is used only while the value stays below 1024 of it, and sizes under one
        // kilobyte still read in KB, so 512 bytes gives "0.5 KB". For 1572864 bytes, 1536 KB is
        // too large, so it becomes "1.5 MB".
        if (kbSize < 1024) {
            return df.format(kbSize) + " KB";
        } else {
            double mbSize = kbSize / 1024;
            if (mbSize < 1024) {
                return df.format(mbSize) + " MB";
            } else {
                double gbSize = mbSize / 1024;
                return df.format(gbSize) + " GB";
            }
        }
    }


    public List<VideoItem> loadVideosInBucket(String bucketId, int filterOption) {
        String bucketSelection = MediaStore.Video.Media.BUCKET_ID + " =?";
        String[] selectionArgs = new String[]{bucketId};
        String[] projection = new String[]{
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION
        };

        // Options 0 to 7 pick date, duration, name or size, each in one direction; a column with
        // no DESC sorts ascending. Any other value leaves the order null, which lets the provider
        // apply its default order.
        String sortOrder = null;
        // sort order
        switch (filterOption) {
            case 0:
                sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
                break;

            case 1:
                sortOrder = MediaStore.Video.Media.DATE_MODIFIED;
                break;

            case 2:
                sortOrder = MediaStore.Video.Media.DURATION + " DESC";
                break;

            case 3:
                sortOrder = MediaStore.Video.Media.DURATION;
                break;

            case 4:
                sortOrder = MediaStore.Video.Media.DISPLAY_NAME;
                break;

            case 5:
                sortOrder = MediaStore.Video.Media.DISPLAY_NAME + " DESC";
                break;

            case 6:
                sortOrder = MediaStore.Video.Media.SIZE + " DESC";
                break;

            case 7:
                sortOrder = MediaStore.Video.Media.SIZE;
                break;
        }

        Cursor videoCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, bucketSelection, selectionArgs, sortOrder);

        ArrayList<VideoItem> videoList = new ArrayList<>();
        // Columns are read by their position in the projection above, so reordering that array
        // must be matched here.
        while (videoCursor.moveToNext()) {
            VideoItem videoItem = new VideoItem();
            videoItem.setId(videoCursor.getString(0));
            videoItem.setSize(formatFileSize(videoCursor.getString(1)));
            videoItem.setDate(formatDate(videoCursor.getString(2)));
            videoItem.setPath(videoCursor.getString(3));
            videoItem.setName(videoCursor.getString(4));
            videoItem.setDuration(videoCursor.getString(5));
            videoItem.setViewType(1);
            videoList.add(videoItem);
        }
        videoCursor.close();
        return videoList;
    }

    /**
     * Works like the image bucket scan: a first query collects distinct bucket ids in order of
     * their newest video, then one query per bucket reads the first row for name and thumbnail and
     * the row count as the total.
     */
    public List<VideoBucket> loadVideoBuckets() {
        String bucketIdColumn = MediaStore.Video.VideoColumns.BUCKET_ID;
        Cursor videoCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{bucketIdColumn},
                null, null,
                MediaStore.Video.VideoColumns.DATE_MODIFIED + " DESC");

        LinkedHashSet<String> bucketIdList = new LinkedHashSet<>();
        while (videoCursor.moveToNext()) {
            bucketIdList.add(videoCursor.getString(0));
        }
        videoCursor.close();

        List<String> bucketArray = new ArrayList<>(bucketIdList);
        String[] projection = new String[]{
                MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.BUCKET_ID
        };

        ArrayList<VideoBucket> bucketList = new ArrayList<>();
        for (int i = 0; i < bucketArray.size(); i++) {
            Cursor videosCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    "bucket_id =?", new String[]{bucketArray.get(i)},
                    MediaStore.Video.VideoColumns.DATE_MODIFIED + " DESC");

            // A bucket with no rows on this query is left out of the result.
            if (videosCursor.moveToNext()) {
                VideoBucket videoBucket = new VideoBucket();
                videoBucket.setBucketName(videosCursor.getString(0));
                videoBucket.setThumbnailPath(videosCursor.getString(1));
                videoBucket.setBucketId(videosCursor.getString(2));
                videoBucket.setCount(String.valueOf(videosCursor.getCount()));
                videoBucket.setViewType(1);
                bucketList.add(videoBucket);
            }
            videosCursor.close();
        }
        return bucketList;
    }

}
