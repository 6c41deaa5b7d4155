/*
 * Holds process-wide state as public static fields that the app's screens read and write directly,
 * together with the helpers of a duplicate-file finder. A scan fills the hash and extension maps,
 * the per-type extension lists and the group lists. Screens then mark files into the selected
 * lists and keep the matching byte totals in step through the add/remove size methods. reset()
 * empties everything a scan fills, so it belongs before each new scan. The remaining helpers read
 * file facts (size, date, duration, resolution, MD5), build the lookup query for one hash and
 * extension, and format sizes. They also delete a file, with a fallback through a storage tree the
 * user granted. No field here is synchronized, so threads sharing them get no ordering guarantee
 * from this class.
 */
package app.state;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.MotionEvent;

import androidx.documentfile.provider.DocumentFile;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import model.AudioEntry;
import model.AudioGroup;
import model.DocumentEntry;
import model.DocumentGroup;
import model.DuplicateGroup;
import model.DuplicateItem;
import model.DuplicateItem2;
import model.ExcludedFile;
import model.OtherGroup;
import model.VideoGroup;
import utils.AppPrefs;

public class AppState {

    public static String appName = "Photo Blender";
    /**
     * Parsed once, when the class loads, into a packed ARGB int; parseColor throws
     * IllegalArgumentException on a malformed string, which would make class initialization fail.
     */
    public static Integer accentColor = Color.parseColor("#00BFFF");
    public static Bitmap selectedBitmap = null;
    public static Drawable placeholderDrawable = null;

    public static Boolean permissionGranted = Boolean.FALSE;

    public static Boolean serviceEnabled = Boolean.TRUE;

    public static boolean isRecording = false;

    public static boolean isPlaying = false;

    public static Bitmap thumbnailBitmap = null;

    public static boolean isSaving = false;

    public static String menuPosition = "6";

    public static boolean isSoundOn = false;

    public static String currentPhotoPath = "";

    public static String currentFolder = "";

    public static String photosFragmentTag = "MyPhotosFragment";

    public static Activity currentActivity = null;

    public static boolean isAdShown = false;

    public static String currentFilePath = "";

    public static boolean isCallReceived = false;

    public static boolean isTimerRunning = false;

    public static boolean isShakeEnabled = false;

    public static boolean isVibrateOn = false;

    public static boolean isLocked = false;

    public static boolean isMuted = false;

    public static boolean isFlashOn = false;

    public static String afterCallKey = "aftercall";

    public static String gpsKey = "key_gps";

    public static String incomingCallKey = "KEY_incomming";

    public static String outgoingCallKey = "outging";

    public static String ringtoneKey = "KEY_RINGTONE";

    public static String ringtoneKey2 = "KEY_RINGTONE2";

    public static String notificationPositionKey = "Notification_Position";

    public static Bitmap imageBitmap = null;

    public static Activity mainActivity = null;

    public static String selectedName = "";

    public static String gunType = "GUN";

    public static String appPackageName = "com.photo.blender.mixer.merger.shape.background";

    /**
     * Boxed and starting at null rather than FALSE, so any code that unboxes it, for example in an
     * if condition, throws NullPointerException until it has been assigned.
     */
    public static Boolean cameraReady = null;

    public static boolean isReady = false;

    public static Bitmap firstBitmap = null;

    public static Bitmap secondBitmap = null;

    public static Bitmap resultBitmap = null;

    public static String soundTypeKey = "sound_type";

    public static boolean isGridVisible = false;

    public static boolean isAutoSave = false;

    public static int selectedIndex = 0;

    /**
     * Starts at null, so it has to be assigned before it is unboxed to an int colour.
     */
    public static Integer selectedColor = null;

    public static boolean isFilterApplied = false;

    public static boolean isDrawing = false;

    public static Activity cropActivity = null;

    public static Activity editActivity = null;

    public static Activity shareActivity = null;

    public static boolean isCropping = false;

    /**
     * Computed once at class initialization by joining the external storage root and two fixed
     * folder names with the platform separator.
     */
    public static String dontTouchPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "Clap to Find Phone" + File.separator + "Dont Touch My Phone";

    public static int brushSize = 0;

    public static String lastSavedPath = "";

    public static String lastOpenedName = "";

    public static String volumeKey = "volume";

    public static int sliderProgress = 0;

    public static Boolean isPremium = Boolean.FALSE;

    public static Activity settingsActivity = null;

    /**
     * Untyped lists: elements go in as Object, so readers must cast, and a wrong element type only
     * shows up as a ClassCastException where it is read.
     */
    public static ArrayList<Object> pendingItems = new ArrayList<>();

    public static ArrayList<Object> selectedItems = new ArrayList<>();

    public static ArrayList<File> photoFiles = new ArrayList<>();

    public static ArrayList<String> photoNames = new ArrayList<>();

    public static ArrayList<String> folderNames = new ArrayList<>();

    public static ArrayList<Object> recentItems = new ArrayList<>();

    public static ArrayList<Object> favoriteItems = new ArrayList<>();

    public static ArrayList<File> cropFiles = new ArrayList<>();

    public static ArrayList<File> blendFiles = new ArrayList<>();

    public static ArrayList<File> tempFiles = new ArrayList<>();

    public static Boolean isLoaded = Boolean.FALSE;

    public static boolean isProcessing = false;

    public static Bitmap maskBitmap = null;

    public static Bitmap overlayBitmap = null;

    public static Bitmap backgroundBitmap = null;

    public static Bitmap foregroundBitmap = null;

    public static Bitmap previewBitmap = null;

    public static Bitmap tempBitmap = null;

    public static Boolean isSaved = Boolean.FALSE;

    public static boolean isTouching = false;

    public static boolean isRotated = false;

    /**
     * Unlike the neighbouring flags, this one starts true.
     */
    public static boolean isFlipped = true;

    public static int canvasWidth = 0;

    public static int canvasHeight = 0;

    public static String countKey = "countkey";

    public static int photoCount = 0;

    public static int shapeCount = 0;

    public static String pendingName = null;

    public static String tempName = "";

    public static boolean isRenamed = false;

    public static Uri outputUri = null;

    public static Bitmap blendedBitmap = null;

    public static MotionEvent lastTouchEvent = null;

    public static Bitmap snapshotBitmap = null;

    public static Boolean isAdLoaded = Boolean.FALSE;

    public static Boolean isInterstitialReady = Boolean.FALSE;

    public static Boolean isRewardReady = Boolean.FALSE;

    public static ArrayList<Object> shapeItems = new ArrayList<>();

    public static Activity launchActivity = null;

    public static int frameIndex = 0;

    public static String soundName = null;

    public static String ringName = null;

    public static String userName = "";

    public static Bitmap iconBitmap = null;

    public static String sharePath = null;

    public static String exportPath = null;

    public static boolean isSoundPlaying = false;

    public static boolean isVibrating = false;

    public static boolean isNotificationShown = false;

    public static boolean isWallpaperSet = false;

    public static boolean isHelpShown = false;

    public static boolean isRatingShown = false;

    public static boolean isRated = false;

    public static boolean isSetAsRingtone = false;

    public static boolean isAlarmOn = false;

    public static boolean isFlashlightOn = false;

    public static boolean isAdEnabled = false;

    public static boolean isSliderVisible = false;

    public static boolean isPreviewShown = false;

    public static boolean isWatermarkOn = false;

    public static boolean isHighQuality = false;

    public static boolean isLandscape = false;

    public static boolean isCompressed = false;

    public static boolean isPaused = false;

    public static boolean isMirrored = false;

    public static boolean isCallActive = false;

    public static boolean isServiceRunning = false;

    public static String ringName2 = "";

    public static boolean isContactSaved = false;

    public static boolean isFirstLaunch = false;

    public static boolean isPermissionAsked = false;

    public static boolean isPromoShown = false;

    public static boolean isTutorialShown = false;

    public static String allAlbumsKey = "all_albums";

    public static boolean isGridEnabled = true;

    public static boolean isSyncing = false;

    public static boolean isUpdateAvailable = false;

    public static boolean isSecured = false;

    public static String clapContactKey = "clap_contact";

    public static String clapContactKey2 = "clap_contact2";

    public static String clapMediaKey = "clap_mdataaarya";

    public static String clapMediaKey2 = "clap_mdataaarya2";

    public static String clapTitleKey = "clap_pdtitle";

    public static int startIndex = 0;

    public static int defaultIndex = 1;

    public static boolean isClapEnabled = false;

    public static ArrayList<String> blockedContacts = new ArrayList<>();

    public static boolean isClapListening = true;

    public static int clapCount = 0;

    public static int tapCount = 0;

    public static int blinkCount = 0;

    public static int flashCount = 0;

    /**
     * Enum constants compare by identity, so backgroundType can be tested with == against these
     * values.
     */
    public enum BackgroundType { NONE, COLOR, BGIMAGE, CAMETA }

    public static BackgroundType backgroundType = BackgroundType.NONE;

    public static ArrayList<Object> backgroundItems = new ArrayList<>();

    public static Bitmap cameraBitmap = null;

    public static int pageIndex = 0;

    public static int tabIndex = 0;

    public static boolean isAdsRemoved = false;

    public static int retryCount = 0;

    public static String pendingMessage = "";

    public static Uri ringtoneUri = null;

    public static ArrayList<Ringtone> systemRingtones = new ArrayList<>();

    public static ArrayList<Ringtone> customRingtones = new ArrayList<>();

    public static ArrayList<String> ringtoneNames = new ArrayList<>();

    public static int ringtoneIndex = 0;

    public static String homeTabKey = "HOME";

    public static boolean isVibrationOn = false;

    public static boolean isSoundEnabled = false;

    public static String soundKey = "sound";

    /**
     * Lookups of an absent key return null, which throws NullPointerException if the result is
     * unboxed to int.
     */
    public static HashMap<Integer,Integer> soundMap = new HashMap<>();

    public static List<Drawable> drawableList = new ArrayList<>();

    public static boolean isMuteOn = false;

    public static boolean isScreenOn = false;

    public static String vibrationKey = "viration";

    /**
     * Only the references are kept here; nothing in this class acquires or releases either lock.
     */
    public static PowerManager.WakeLock screenWakeLock = null;

    public static PowerManager.WakeLock cpuWakeLock = null;

    /**
     * Final and computed once at class load from appName's value at that moment; appName is
     * declared earlier and so is already set, but assigning appName later does not change this
     * path.
     */
    public static final String storagePath = Environment.getExternalStorageDirectory().getPath() + File.separator + AppState.appName;

    /**
     * Same root and name as storagePath with "_Crop" appended to the folder name, so it is a
     * sibling folder rather than a subfolder.
     */
    public static final String cropStoragePath = Environment.getExternalStorageDirectory().getPath() + File.separator + AppState.appName + "_Crop";

    public static Boolean isDebug = Boolean.FALSE;

    public static Boolean isAdsRemoved2 = Boolean.FALSE;

    public static String clapBlockListKey = "clap_blocklist";

    public static String clapBlockListKey2 = "clap_blocklist";

    public static final Boolean isEnabledByDefault = Boolean.TRUE;

    public static String clapFolderPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "Clap to Find Phone";


    // Duplicate finder. Sort keys of the results screens; scanMode is the one a new scan starts with.
    public static final String SORT_DATE_ASC = "date_asc";
    public static final String SORT_DATE_DESC = "date_desc";
    public static final String SORT_NAME_DESC = "name_desc";
    public static final String SORT_NAME_ASC = "name_asc";
    public static String scanMode = SORT_DATE_DESC;

    public static final int treeRequestCode = 42;

    /**
     * English strings for the delete dialogs and result labels; dupesFoundLabel and the prefix
     * constants below end in a space so a count or formatted size can be appended directly.
     */
    public static String singleDeleteTitle = "Delete file";
    public static String singleDeleteMessage = "Do you want to delete the selected file?";
    public static String multiDeleteTitle = "Delete files";
    public static String multiDeleteMessage = "Do you want to delete the selected files?";
    public static String actionDialogTitle = "Delete this file?";
    public static String dupesFoundLabel = "Dupes found: ";
    public static final String IMAGE_SINGULAR = "Image deleted: ";
    public static final String IMAGE_PLURAL = "Images deleted: ";
    public static final String VIDEO_SINGULAR = "Video deleted: ";
    public static final String VIDEO_PLURAL = "Videos deleted: ";
    public static final String AUDIO_SINGULAR = "Audio file deleted: ";
    public static final String AUDIO_PLURAL = "Audio files deleted: ";
    public static final String DOCUMENT_SINGULAR = "Document deleted: ";
    public static final String DOCUMENT_PLURAL = "Documents deleted: ";
    public static final String OTHER_SINGULAR = "File deleted: ";
    public static final String OTHER_PLURAL = "Files deleted: ";
    public static final String CLEANED_PREFIX = "Memory regained: ";

    // What the running scan has seen: the extension of each content hash, the extensions found, and
    // the hashes whose extension no category knows (queried as "others").
    public static HashMap<String, String> hashToExtension = new HashMap<>();
    public static List<String> foundExtensions = new ArrayList<>();
    public static List<String> unrecognizedExtensions = new ArrayList<>();
    public static HashMap<String, String> unrecognizedFileExtensions = new HashMap<>();
    public static HashMap<String, String> extensionsByHash = new HashMap<>();

    // Extensions that have duplicates, per type, and the results screens' filter choice per extension.
    public static List<String> imageExtensions = new ArrayList<>();
    public static List<String> videoExtensions = new ArrayList<>();
    public static List<String> audioExtensions = new ArrayList<>();
    public static List<String> documentExtensions = new ArrayList<>();
    public static List<String> otherExtensions = new ArrayList<>();
    public static HashMap<String, Boolean> imageExtensionSelection = new HashMap<>();
    public static HashMap<String, Boolean> videoExtensionSelection = new HashMap<>();
    public static HashMap<String, Boolean> audioExtensionSelection = new HashMap<>();
    public static HashMap<String, Boolean> documentExtensionSelection = new HashMap<>();
    public static HashMap<String, Boolean> otherExtensionSelection = new HashMap<>();

    // The groups found, in scan order (a group's tag is its index + 1), and the files marked for deletion.
    public static List<DuplicateGroup> allImageGroups = new ArrayList<>();
    public static List<VideoGroup> allVideoGroups = new ArrayList<>();
    public static List<AudioGroup> allAudioGroups = new ArrayList<>();
    public static List<DocumentGroup> allDocumentGroups = new ArrayList<>();
    public static List<OtherGroup> allOtherGroups = new ArrayList<>();
    /**
     * Each category keeps its own entry type, and each list lines up with the selected size total
     * of the same category below.
     */
    public static ArrayList<DuplicateItem> selectedImages = new ArrayList<>();
    public static ArrayList<ExcludedFile> selectedVideos = new ArrayList<>();
    public static ArrayList<AudioEntry> selectedAudios = new ArrayList<>();
    public static ArrayList<DocumentEntry> selectedDocuments = new ArrayList<>();
    public static ArrayList<DuplicateItem2> selectedOthers = new ArrayList<>();
    /**
     * Byte totals of the marked files per category; they start at 0, are changed through the
     * add/remove methods below and are zeroed by clearScanResults.
     */
    public static long selectedImageSize;
    public static long selectedVideoSize;
    public static long selectedAudioSize;
    public static long selectedDocumentSize;
    public static long selectedOtherSize;

    /**
     * Built lazily by getDisplayImageOptions and then shared by every caller.
     */
    private static DisplayImageOptions thumbnailOptions;

    /**
     * Stored lower-case with the leading dot, while getExtension returns the extension without the
     * dot and in the file's own case. To match "a/b.JPG", "JPG" has to become ".jpg", e.g. "." +
     * cleanExtension(...). Arrays.asList makes these lists fixed-size, so add or remove throws
     * UnsupportedOperationException.
     */
    private static final List<String> PHOTO_TYPES = Arrays.asList(".jpg", ".jpeg", ".png", ".bmp", ".tiff", ".tif",
            ".psd", ".pic", ".gif", ".cpt", ".dwg", ".pcd", ".wpg", ".crw", ".cr2", ".raw", ".srf", ".dng", ".kdc",
            ".orf", ".sr2");
    private static final List<String> VIDEO_TYPES = Arrays.asList(".mp4", ".wmv", ".xvid", ".divx", ".asf", ".3gp",
            ".m4v", ".mov", ".avi");
    private static final List<String> AUDIO_TYPES = Arrays.asList(".aac", ".mp3", ".wma", ".m4a", ".wav");
    private static final List<String> DOCUMENT_TYPES = Arrays.asList(".doc", ".docx", ".txt", ".pdf", ".xls", ".xlsx",
            ".ppt", ".pptx", ".csv", ".xlt", ".xltx", ".rtf", ".chm");

    /**
     * Each getter hands out the shared list itself, so a set() by any caller changes it for every
     * later reader.
     */
    public static List<String> getPhotoExtensions() {
        return PHOTO_TYPES;
    }

    public static List<String> getVideoExtensions() {
        return VIDEO_TYPES;
    }

    public static List<String> getAudioExtensions() {
        return AUDIO_TYPES;
    }

    public static List<String> getDocumentExtensions() {
        return DOCUMENT_TYPES;
    }

    /**
     * File.length returns 0 for a missing or unreadable file, so 0 cannot tell an empty file from
     * an absent one.
     */
    public static long getFileSize(String path) {
        return new File(path).length();
    }

    /** Last modification time in milliseconds. */
    public static long getFileDate(String path) {
        return new File(path).lastModified();
    }

    /** Playing time in milliseconds, 0 when the file cannot be read as media. */
    public static long getDuration(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // setDataSource throws IllegalArgumentException for a bad path and parseLong throws
            // NumberFormatException for a non-numeric value; both are RuntimeExceptions, so either
            // ends in 0.
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // Runs on every path, including the early returns; a failure while releasing is
            // swallowed so it cannot replace the value already being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }

    /** "width x height" of an image, or "NA" when the file is no decodable image. */
    public static String getResolution(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag decodeFile reads only the header: it returns null and fills outWidth and
        // outHeight without allocating pixels. When decoding fails they are not positive and the
        // check answers "NA"; a 4000 by 3000 image gives "4000 x 3000".
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return "NA";
        }
        return options.outWidth + " x " + options.outHeight;
    }

    /** A size such as "512 B", "1.5 KB" or "2.25 MB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        // unit starts at -1 because the loop below always divides at least once here, size being
        // at least 1024 at this point.
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // Example: 1536 becomes 1.5 after one pass with unit 0, giving "1.5 KB"; 2359296 becomes
        // 2.25 after two passes, giving "2.25 MB". The loop stops at TB, so 2048 TB prints as
        // "2048 TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // "#.##" keeps at most two decimals and drops trailing zeros, so 1048576 gives "1 MB"; the
        // separator follows the default locale and can be a comma.
        return new DecimalFormat("#.##").format(value) + " " + units[unit];
    }

    /**
     * The add/remove pairs do unchecked arithmetic; a total stays accurate only while every remove
     * matches an earlier add of the same size in the same category.
     */
    public static void addImageSize(long size) {
        selectedImageSize += size;
    }

    public static void removeImageSize(long size) {
        selectedImageSize -= size;
    }

    public static void addVideoSize(long size) {
        selectedVideoSize += size;
    }

    public static void removeVideoSize(long size) {
        selectedVideoSize -= size;
    }

    public static void addAudioSize(long size) {
        selectedAudioSize += size;
    }

    public static void removeAudioSize(long size) {
        selectedAudioSize -= size;
    }

    public static void addDocumentSize(long size) {
        selectedDocumentSize += size;
    }

    public static void removeDocumentSize(long size) {
        selectedDocumentSize -= size;
    }

    public static void addOtherSize(long size) {
        selectedOtherSize += size;
    }

    public static void removeOtherSize(long size) {
        selectedOtherSize -= size;
    }

    /** Forgets the groups found and the files marked, as before a new scan. */
    public static void clearScanResults() {
        allImageGroups.clear();
        allVideoGroups.clear();
        allAudioGroups.clear();
        allDocumentGroups.clear();
        allOtherGroups.clear();
        selectedImages.clear();
        selectedVideos.clear();
        selectedAudios.clear();
        selectedDocuments.clear();
        selectedOthers.clear();
        selectedImageSize = 0;
        selectedVideoSize = 0;
        selectedAudioSize = 0;
        selectedDocumentSize = 0;
        selectedOtherSize = 0;
    }

    /** Clears everything a scan fills, at the start of a new scan. */
    public static void reset() {
        // Runs clearScanResults first, then empties the hash and extension collections; the five
        // extension-selection maps and scanMode keep their values across scans.
        clearScanResults();
        hashToExtension.clear();
        foundExtensions.clear();
        unrecognizedExtensions.clear();
        unrecognizedFileExtensions.clear();
        extensionsByHash.clear();
        imageExtensions.clear();
        videoExtensions.clear();
        audioExtensions.clear();
        documentExtensions.clear();
        otherExtensions.clear();
    }

    public static String getFileName(String path) {
        // File.getName gives the text after the last separator, e.g. "photo.jpg" for
        // "/sdcard/DCIM/photo.jpg".
        return new File(path).getName();
    }

    /** The extension without its dot, e.g. "JPG" for "a/b.JPG"; "" when the name has none. */
    public static String getExtension(String path) {
        String name = getFileName(path);
        // Only the name is searched and the last dot wins: "x.tar.gz" gives "gz", ".nomedia" gives
        // "nomedia", "dir.v2/file" gives "", and "file." gives "".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The file's MIME type guessed from its name, or its extension when none is known. */
    public static String getFileType(String path) {
        // guessContentTypeFromName returns null when the name maps to no known type. The result is
        // therefore either a MIME type or a bare extension without its dot, such as "xyz" for
        // "a.xyz".
        String type = URLConnection.guessContentTypeFromName(getFileName(path));
        return type != null ? type : getExtension(path);
    }

    /** The MD5 of the file's content in hex, or "" when it cannot be read. */
    public static String getMd5(String path, Context context) {
        // try-with-resources closes the stream on every path. Reading 8 KB at a time keeps memory
        // use flat for large files. Each of the 16 digest bytes becomes two lower-case hex digits,
        // giving 32 characters.
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The query for all files of one content hash and (lower-cased) extension in the given table. */
    public static String buildDuplicateQuery(String md5, String extension, String table) {
        // sqlEscapeString wraps each value in single quotes and doubles any quote inside it, while
        // table is concatenated as is and must be a plain table name. Example: md5 "abc",
        // extension "JPG", table "t" gives select path,extension from t where md5='abc' and
        // extension='jpg'.
        return "select path,extension from " + table + " where md5=" + DatabaseUtils.sqlEscapeString(md5)
                + " and extension=" + DatabaseUtils.sqlEscapeString(extension.toLowerCase(Locale.ROOT));
    }

    public static int countDigits(int number) {
        // Counts the decimal digits of the magnitude: 0 gives 1, 42 gives 2, and -123 gives 3
        // because the sign is dropped first.
        return String.valueOf(Math.abs(number)).length();
    }

    /**
     * Deletes the file and its MediaStore row. A file the app may not delete directly is deleted
     * through the SD-card tree the user granted, when there is one.
     */
    public static boolean deleteFile(Activity activity, Context context, String path) {
        File file = new File(path);
        // A path that no longer exists counts as deleted, so a second call for the same path still
        // returns true and still runs the MediaStore delete.
        boolean deleted = file.delete() || !file.exists();
        if (!deleted) {
            // The fallback needs a tree URI saved earlier through AppPrefs; with none, document
            // stays null, the loop is skipped and the result is false.
            String tree = AppPrefs.getTreeUri(context);
            DocumentFile document = tree == null ? null : DocumentFile.fromTreeUri(context, Uri.parse(tree));
            // Example: "/storage/card/DCIM/a.jpg" splits into "", "storage", "card", "DCIM",
            // "a.jpg", and starting at index 3 finds DCIM and then a.jpg. findFile returns null
            // for a missing name, which ends the loop and makes the result false.
            String[] parts = path.split(File.separator);
            // walk down from the tree's root, which is the volume root, to the file
            for (int i = 3; document != null && i < parts.length; i++) {
                document = document.findFile(parts[i]);
            }
            deleted = document != null && document.delete();
        }
        if (deleted) {
            // Deletes the MediaStore rows whose DATA column equals the exact path; this runs only
            // after the file itself was deleted or found gone.
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        }
        return deleted;
    }

    public static ImageLoader getImageLoader() {
        // Returns the library's process-wide singleton, which needs initImageLoader to have run
        // before it displays images.
        return ImageLoader.getInstance();
    }

    public static DisplayImageOptions getDisplayImageOptions() {
        // Built on the first call with memory and disk caching enabled, then the same instance is
        // returned.
        if (thumbnailOptions == null) {
            thumbnailOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        }
        return thumbnailOptions;
    }

    /** Sets the image loader up on first use. */
    public static void initImageLoader(ImageLoader imageLoader, Activity activity) {
        // The isInited check makes later calls keep the first configuration; the application
        // context is passed so the configuration does not hold the activity itself.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
        }
    }

    /** The extension without surrounding spaces, lower-cased. */
    public static String cleanExtension(String extension) {
        return extension.trim().toLowerCase(Locale.ROOT);
    }
}
