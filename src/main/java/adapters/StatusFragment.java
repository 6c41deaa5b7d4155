/*
 * Each instance holds one kind, stored in its arguments by newInstance and read back in
 * onCreateView. onCreateView wires a grid to the files list through a MediaGridAdapter whose cells
 * also show a save button, and onResume refills that same list from disk and notifies the adapter.
 * So the list is up to date each time the tab is resumed, and onCreateView must run before
 * onResume uses the adapter and the empty text.
 */
package adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.gallery.FileTypes;
import mahi.gallery.R;
import mahi.gallery.whats.ShowDownload_MediaActivity;
import mahi.gallery.whats.WhatsVideoPlayerActivity;
import utils.MediaStorage;

/**
 * One tab of the status saver. The image and video tabs list the statuses found in the messaging
 * app's status folders, each with a button that saves a copy into MediaStorage.directory; a video
 * plays on a tap. The saved tab lists that folder, and a tap opens it in its own screen.
 */
public class StatusFragment extends Fragment {

    /**
     * These values match the tab positions, since TabPagerAdapter passes its position straight to
     * newInstance.
     */
    static final int IMAGES = 0;
    static final int VIDEOS = 1;
    static final int SAVED = 2;

    private int kind;
    /**
     * The adapter holds this very list, so it is refilled in place and never replaced.
     */
    private final ArrayList<File> files = new ArrayList<>();
    private BaseAdapter adapter;
    private View emptyText;

    static StatusFragment newInstance(int kind) {
        StatusFragment fragment = new StatusFragment();
        Bundle args = new Bundle();
        args.putInt("kind", kind);
        fragment.setArguments(args);
        return fragment;
    }

    /** The statuses of one kind in the given folders, or every file of the saved folder. */
    public static List<File> listFiles(int kind, File... folders) {
        List<File> found = new ArrayList<>();
        for (File folder : folders) {
            // listFiles returns null for a missing or unreadable folder; that folder is skipped.
            File[] list = folder.listFiles();
            if (list == null) {
                continue;
            }
            for (File file : list) {
                boolean video = FileTypes.isVideo(file.getName());
                // Folders, hidden names starting with '.' and the wrong kind are dropped. For
                // SAVED any file passes; otherwise (kind == VIDEOS) must equal video, e.g. "a.mp4"
                // passes in VIDEOS (true == true) but not in IMAGES (false == true), and IMAGES
                // keeps every non-video file.
                if (file.isFile() && !file.getName().startsWith(".") && (kind == SAVED || (kind == VIDEOS) == video)) {
                    found.add(file);
                }
            }
        }
        return found;
    }

    /** Copies a status into the saved folder, keeping its name; returns the copy. */
    public static File save(File status) throws IOException {
        // mkdirs makes the saved folder when it is missing; if it already exists, this does
        // nothing.
        MediaStorage.directory.mkdirs();
        // The copy keeps the status's name, so saving the same name again overwrites the earlier
        // copy.
        File copy = new File(MediaStorage.directory, status.getName());
        // Both streams are closed by try-with-resources, even when a read or write throws.
        try (InputStream in = new FileInputStream(status); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks, writing only the bytes read, until read returns -1 at
            // the end of the file.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return copy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kind = requireArguments().getInt("kind");
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        emptyText = view.findViewById(R.id.tv_status_empty);
        GridView grid = view.findViewById(R.id.gv_status);
        // getView is overridden to add the save button, which the base adapter always hides.
        adapter = new MediaGridAdapter(getContext(), files) {
            @Override
            public View getView(int position, View cell, ViewGroup parent) {
                if (cell == null) {
                    cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status, parent, false);
                }
                File file = files.get(position);
                // Glide is tied to the fragment here, so its loads follow the fragment's
                // lifecycle.
                Glide.with(StatusFragment.this).load(file).centerCrop().into((ImageView) cell.findViewById(R.id.iv_status));
                View saveButton = cell.findViewById(R.id.iv_status_save);
                // The saved tab shows files that are already copies, so it hides the button.
                saveButton.setVisibility(kind == SAVED ? View.GONE : View.VISIBLE);
                saveButton.setOnClickListener(v -> {
                    try {
                        // The copy runs on the thread that handles the click; a failed copy shows
                        // the second toast instead.
                        save(file);
                        Toast.makeText(getContext(), "Status saved", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Toast.makeText(getContext(), "Could not save the status", Toast.LENGTH_SHORT).show();
                    }
                });
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, cell, position, id) -> {
            File file = files.get(position);
            if (kind == SAVED) {
                // Every saved file opens the same folder screen; the tapped file is not passed.
                startActivity(new Intent(getContext(), ShowDownload_MediaActivity.class).putExtra("folderpath", MediaStorage.directory.getPath()));
            } else if (kind == VIDEOS) {
                // The path goes through the shared static MediaStorage.videoPath; a tap in the
                // image tab does nothing.
                MediaStorage.videoPath = file.getPath();
                startActivity(new Intent(getContext(), WhatsVideoPlayerActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        files.clear();
        // SAVED lists the saved folder; the other kinds filter the status folders, e.g. VIDEOS
        // keeps only video names.
        files.addAll(kind == SAVED ? listFiles(SAVED, MediaStorage.directory) : listFiles(kind, MediaStorage.statusFolders()));
        emptyText.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
