/*
 * Runs the app under Robolectric the way the start command needs, as one long test. start prepares
 * storage, the providers, disk statistics and any media, clears old screenshots, launches the
 * first screen, then calls settle after the launch and after each tap. settle repeatedly advances
 * the main looper and asks step to handle one pending event, in this order: a permission request,
 * a delete request, a started activity, then a finishing screen. It stops after five quiet rounds
 * or when the time bound runs out, and then takes a screenshot. All of these share the stack of
 * activity controllers, whose top is the current screen, along with the record of answered
 * requests, the map of for-result screens and the screenshot counter.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.startup.InitializationProvider;
import host.media.Mp4Duration;
import host.media.MediaStoreProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays the host for the start command (see README): registers the providers Android would, puts
 * the given media on the device, starts the app's launcher activity (or the one named), follows
 * every activity the app starts, hands results back to the screens that asked for them, answers
 * permission requests and delete requests as a user tapping Allow, taps the views named in
 * launcher.taps one after the other, and writes a PNG of each screen to target/screens/. Settings
 * (system properties): launcher.activity, launcher.media, launcher.taps (comma-separated view id
 * names), launcher.seconds (time bound per screen). Not named *Test: the normal test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /**
     * Shared state: stack's head is the screen in front; handled holds each request object already
     * answered, compared by identity; shot numbers the PNG files; and lastDialog is the dialog
     * already photographed.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File screens = new File("target/screens");
    private int shot;
    private Dialog lastDialog;
    private final java.util.Set<Object> handled = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** Screens started with startActivityForResult, and the intent that started each. */
    private final java.util.Map<Activity, Intent> forResult = new java.util.IdentityHashMap<>();

    @Test
    public void start() throws Exception {
        // one device storage, as on a device: the public directories (DCIM/...) lie inside it
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        Robolectric.setupContentProvider(InitializationProvider.class, "mahi.gallery.androidx-startup");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        // the device's storage: as large as this machine's disk, with its free space
        File disk = new File(".").getAbsoluteFile();
        // Sizes are given to the StatFs shadow as counts of 4096-byte blocks taken from the disk
        // this test runs on.
        org.robolectric.shadows.ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(),
                (int) (disk.getTotalSpace() / 4096), (int) (disk.getFreeSpace() / 4096), (int) (disk.getUsableSpace() / 4096));
        // An empty or missing launcher.media skips the copy, and the device starts with no media.
        String media = System.getProperty("launcher.media", "");
        if (!media.isEmpty()) {
            copyMedia(Paths.get(media));
        }
        // Old PNGs are deleted so that the numbered files in the folder come from this run only.
        screens.mkdirs();
        for (File old : screens.listFiles()) {
            old.delete();
        }
        String name = System.getProperty("launcher.activity", "");
        Intent first;
        // With no activity named, the package's launcher intent is used. A leading dot is expanded
        // with the package name, so ".activity.MainActivity" becomes
        // "mahi.gallery.activity.MainActivity".
        if (name.isEmpty()) {
            first = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            String cls = name.startsWith(".") ? "mahi.gallery" + name : name;
            first = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(app, cls));
        }
        launch(first);
        settle();
        String taps = System.getProperty("launcher.taps", "");
        // Blank entries are skipped and names are trimmed. Each tap is followed by a settle, so
        // its effects and screenshot come before the next tap.
        for (String tap : taps.split(",")) {
            if (!tap.trim().isEmpty()) {
                tap(tap.trim());
                settle();
            }
        }
        // Prints the ad configuration values the app ended up with, read back through
        // AdPreferences.
        System.out.println("config: banner id " + new ads.AdPreferences(app).getBannerId()
                + ", native id " + new ads.AdPreferences(app).getNativeId() + " (served-* values come from the config server)");
    }

    /** Copies the folder's files into the device's external storage, keeping their sub-folders. */
    private void copyMedia(Path source) throws Exception {
        // The walk is collected into a list inside try-with-resources, so its stream is closed
        // before any copying starts.
        File root = Environment.getExternalStorageDirectory();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(source)) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path file : files) {
            // Each file keeps its path relative to the source folder, so source/DCIM/a.mp4 lands
            // at root/DCIM/a.mp4.
            Path target = root.toPath().resolve(source.relativize(file).toString());
            Files.createDirectories(target.getParent());
            // COPY_ATTRIBUTES keeps modification times, which the loaders use for ordering;
            // existing files are replaced.
            Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            long duration = Mp4Duration.millis(target.toFile());
            // Only files for which Mp4Duration reports a positive length get a duration
            // registered.
            if (duration > 0) {
                // the device's decoder would read the length; Robolectric's retriever is told it
                String value = String.valueOf(duration);
                ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(target.toString()), MediaMetadataRetriever.METADATA_KEY_DURATION, value);
                // The duration is registered both under the file path and under the file's content
                // URI from the FileProvider authority, so a lookup by either form finds it.
                ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, FileProvider.getUriForFile(app, "mahi.gallery.fileProvider", target.toFile())),
                        MediaMetadataRetriever.METADATA_KEY_DURATION, value);
            }
        }
        System.out.println("media: " + files.size() + " files copied to " + root);
    }

    /**
     * Builds a controller for the class named in the intent's component; an unknown class stops
     * the run with an IllegalStateException.
     */
    private void launch(Intent intent) {
        ActivityController<? extends Activity> controller;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            controller = Robolectric.buildActivity(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The current screen is paused and stopped before the new one is pushed, so only the top
        // of the stack is ever resumed.
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        // a screen that finished itself before starting this one leaves the back stack
        stack.removeIf(below -> {
            if (below.get().isFinishing()) {
                System.out.println("finish: " + below.get().getClass().getSimpleName());
                below.destroy();
                return true;
            }
            return false;
        });
        // The controller is pushed before setup, so anything the new screen does during creation
        // is seen against the right top of the stack.
        stack.push(controller);
        controller.setup();
    }

    /** Runs the app until nothing changes: follows started activities, finishes and requests. */
    private void settle() throws Exception {
        // The time bound is launcher.seconds (20 by default) times 1000 ms from now. quiet counts
        // rounds in a row with nothing to handle.
        long bound = System.currentTimeMillis() + 1000L * Long.getLong("launcher.seconds", 20);
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < bound) {
            // Each round advances the main looper by 100 ms and sleeps 50 ms of real time, so work
            // on background threads can post its results.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
            // Any handled event resets the count, so settle ends only after five empty rounds in a
            // row or when the bound is reached.
            if (step()) {
                quiet = 0;
            } else {
                quiet++;
            }
        }
        // A screenshot is taken even when the time bound cut the loop short.
        screenshot();
    }

    /**
     * Handles at most one event per call and returns true if it did; settle keeps calling it until
     * it reports nothing for five rounds.
     */
    private boolean step() {
        if (stack.isEmpty()) {
            return false;
        }
        Activity current = stack.peek().get();
        ShadowActivity shadow = shadowOf(current);
        ShadowActivity.PermissionsRequest permissions = shadow.getLastRequestedPermission();
        // The shadow keeps returning the last request, so handled.add is false for one already
        // answered and it is not answered again.
        if (permissions != null && handled.add(permissions)) {
            // Every requested permission is granted to the app and reported back to the screen as
            // PERMISSION_GRANTED, in the same order.
            shadowOf(app).grantPermissions(permissions.requestedPermissions);
            int[] granted = new int[permissions.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            System.out.println("permission: Allow " + String.join(", ", permissions.requestedPermissions));
            current.onRequestPermissionsResult(permissions.requestCode, permissions.requestedPermissions, granted);
            return true;
        }
        ShadowActivity.IntentSenderRequest sender = shadow.getLastIntentSenderRequest();
        // This requires both a new intent-sender request and a pending delete intent. The static
        // intent is cleared first, so the same request is never replayed.
        if (sender != null && handled.add(sender) && MediaStoreProvider.lastDeleteRequest != null) {
            Intent request = MediaStoreProvider.lastDeleteRequest;
            MediaStoreProvider.lastDeleteRequest = null;
            ActivityController<host.media.DeleteRequestActivity> confirm = Robolectric.buildActivity(host.media.DeleteRequestActivity.class, request).setup();
            // The confirmation screen is photographed before Allow is clicked; its own result code
            // is then handed back under the request intent, and the screen is torn down.
            shot(confirm.get().getWindow().getDecorView(), "DeleteRequest");
            confirm.get().findViewById(host.media.DeleteRequestActivity.ALLOW_ID).performClick();
            System.out.println("delete request: Allow");
            shadow.receiveResult(request, shadowOf(confirm.get()).getResultCode(), null);
            confirm.pause().stop().destroy();
            return true;
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            // the list of started intents and the one with their request codes are kept in step
            int requestCode = shadow.getNextStartedActivityForResult().requestCode;
            ComponentName target = next.getComponent();
            // The delete confirmation was already handled as an intent-sender request above, so it
            // is not launched a second time.
            if (target != null && target.getClassName().equals(host.media.DeleteRequestActivity.class.getName())) {
                // the system's confirmation of a delete request, already answered above
            } else if (target != null && target.getPackageName().equals(app.getPackageName())
                    && app.getPackageManager().resolveActivity(next, 0) != null) {
                // Only intents that resolve to an activity in this package are launched. The
                // current screen is photographed first, while it is still in front.
                screenshot();
                System.out.println("start: " + target.getShortClassName());
                launch(next);
                if (requestCode >= 0) {
                    // The new top is recorded with its starting intent, so its result can be
                    // delivered when it finishes.
                    forResult.put(stack.peek().get(), next);
                }
            } else if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                // Intents for other apps are only logged; the permission-request action is skipped
                // because it is handled through the permission branch.
                System.out.println("external intent: " + describe(next));
            }
            // Any started intent counts as an event, even one that is only logged.
            return true;
        }
        // Only reached when nothing else is pending, so a screen that finishes and also starts
        // another is followed to the new screen first.
        if (current.isFinishing()) {
            System.out.println("finish: " + current.getClass().getSimpleName());
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) {
                // The entry is removed whether or not it exists, so a finished screen leaves
                // nothing behind in the map.
                Intent request = forResult.remove(current);
                if (request != null) {
                    // as Android does, the result goes back to the screen that asked for it
                    shadowOf(stack.peek().get()).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
                }
                // The screen below is resumed only after it has received any result.
                stack.peek().start().resume();
            }
            return true;
        }
        return false;
    }

    private static String describe(Intent intent) {
        // Nested intents are described recursively, so a chooser prints as its action followed by
        // the wrapped intent in brackets, such as its VIEW action, data and type.
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "") + (inner != null ? " [" + describe(inner) + "]" : "")
                + (intent.getType() != null ? " type " + intent.getType() : "");
    }

    /**
     * Taps the view with this id name in the open dialog or the current screen; "back" presses
     * Back; "id#N" taps item N of a list or grid, or selects tab N; a "long:" prefix long-presses.
     */
    private void tap(String spec) {
        // Taps always apply to the screen on top of the stack.
        Activity current = stack.peek().get();
        if (spec.equals("back")) {
            System.out.println("tap: Back");
            current.onBackPressed();
            return;
        }
        // A spec such as "long:rec#2" becomes a long press on item 2 of the view named "rec".
        boolean longPress = spec.startsWith("long:");
        String idName = longPress ? spec.substring(5) : spec;
        int item = -1;
        if (idName.contains("#")) {
            item = Integer.parseInt(idName.substring(idName.indexOf('#') + 1));
            idName = idName.substring(0, idName.indexOf('#'));
        }
        // getIdentifier returns 0 for an unknown name; every lookup below is then skipped, and the
        // tap is logged as not found.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = null;
        // An open dialog is searched first, then the screen's own views, and then the options
        // menu, which is clicked directly if it has an item with this id.
        if (dialog != null && dialog.isShowing() && id != 0) {
            view = dialog.findViewById(id);
        }
        if (view == null && id != 0) {
            view = shown(current.getWindow().getDecorView(), id);
        }
        if (view == null && id != 0 && shadowOf(current).clickMenuItem(id)) {
            System.out.println("tap: menu " + idName + " on " + current.getClass().getSimpleName());
            return;
        }
        if (view == null) {
            System.out.println("tap: " + idName + " not found on " + current.getClass().getSimpleName());
            return;
        }
        System.out.println("tap: " + spec + " on " + current.getClass().getSimpleName());
        if (item >= 0 && view instanceof com.google.android.material.tabs.TabLayout) {
            ((com.google.android.material.tabs.TabLayout) view).getTabAt(item).select();
        } else if (item >= 0 && view instanceof android.widget.AdapterView && item < ((android.widget.AdapterView<?>) view).getCount()) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
            // Children of an AdapterView are indexed from the first visible position, so item 5
            // with position 3 on top is child 2. If nothing inside the row takes the click,
            // performItemClick is used instead.
            View child = list.getChildAt(item - list.getFirstVisiblePosition());
            if (!press(child, longPress)) {
                list.performItemClick(child, item, list.getItemIdAtPosition(item));
            }
        } else if (item >= 0 && view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder =
                    ((androidx.recyclerview.widget.RecyclerView) view).findViewHolderForAdapterPosition(item);
            // Only rows that have been laid out have a holder at this position.
            press(holder.itemView, longPress);
        } else if (longPress) {
            view.performLongClick();
        } else {
            view.performClick();
        }
    }

    /** The view with this id that is on the screen (not on a pager's hidden page), else any. */
    private static View shown(View root, int id) {
        // Matches are collected depth-first. The first one that is shown and has a visible rect on
        // screen wins, which skips copies on a pager's off-screen pages; otherwise the first match
        // is used.
        java.util.List<View> found = new java.util.ArrayList<>();
        find(root, id, found);
        for (View view : found) {
            if (view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())) {
                return view;
            }
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static void find(View view, int id, java.util.List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), id, found);
            }
        }
    }

    /** Clicks (or long-presses) the first view in this subtree that handles it. */
    private static boolean press(View view, boolean longPress) {
        // Views that are null, INVISIBLE or GONE take no press, and neither does anything inside
        // them.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // A view takes the press only if it has a handler for it: it must be long-clickable for a
        // long press, or have click listeners for a click. Otherwise the search goes on through
        // its children in order.
        if (longPress ? view.isLongClickable() && view.performLongClick() : view.hasOnClickListeners() && view.performClick()) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (press(group.getChildAt(i), longPress)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void screenshot() {
        // Nothing is shot before the first screen exists.
        if (stack.isEmpty()) {
            return;
        }
        Activity current = stack.peek().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is photographed once, together with the screen behind it. Later calls while the
        // same dialog stays open shoot only the screen.
        if (dialog != null && dialog.isShowing() && dialog != lastDialog) {
            lastDialog = dialog;
            shot(current.getWindow().getDecorView(), current.getClass().getSimpleName());
            shot(dialog.getWindow().getDecorView(), current.getClass().getSimpleName() + "-dialog");
            return;
        }
        shot(current.getWindow().getDecorView(), current.getClass().getSimpleName());
    }

    private void shot(View root, String name) {
        // A view that has not been laid out has zero size and is skipped, since no bitmap can be
        // made for it.
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The counter is increased before formatting, so names run "01-MainActivity.png",
        // "02-...", and so on in the order taken.
        File out = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.out.println("screen " + shot + ": " + name + " " + title(root) + " -> " + out);
    }

    private static String title(View root) {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        String s = text.toString().trim();
        // The text of visible TextViews is joined with " | " and trimmed, then cut to 100
        // characters with "..." inside the brackets.
        return s.length() > 100 ? "[" + s.substring(0, 100) + "...]" : "[" + s + "]";
    }

    private static void collect(View view, StringBuilder out) {
        // An INVISIBLE or GONE view cuts off its whole subtree, so text on hidden pages or panels
        // is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
