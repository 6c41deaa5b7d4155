/*
 * Shows each file of the list as a center-cropped thumbnail in a reused cell, with the cell's save
 * button hidden. The list passed in is kept, not copied, so the caller's changes appear after
 * notifyDataSetChanged.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import mahi.gallery.R;
import mahi.gallery.whats.PreviewDownload_Activity;

/** The grid of saved statuses; a tap opens the preview pager at that file. */
public class MediaGridAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<File> files;

    public MediaGridAdapter(Context context, ArrayList<File> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View cell, ViewGroup parent) {
        if (cell == null) {
            // A new cell is inflated only when the grid has none to recycle; a recycled cell is
            // bound again below.
            cell = LayoutInflater.from(context).inflate(R.layout.item_status, parent, false);
        }
        Glide.with(context).load(files.get(position)).centerCrop().into((ImageView) cell.findViewById(R.id.iv_status));
        cell.findViewById(R.id.iv_status_save).setVisibility(View.GONE);
        // The listener is set again on every bind, so a recycled cell opens the position it now
        // shows, passed as the "position" extra.
        cell.setOnClickListener(v -> context.startActivity(new Intent(context, PreviewDownload_Activity.class).putExtra("position", position)));
        return cell;
    }
}
