/*
 * Lists the favorites returned by GalleryDatabase in a three-column grid, read once when the
 * screen is created, so later changes show only after it is recreated.
 */
package mahi.gallery.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.GalleryDatabase;
import gallery.AlbumPictureAdapter;
import mahi.gallery.R;

public class FavoriteActivity extends BaseActivity {

    RecyclerView recyclerView;
    AlbumPictureAdapter adapter;
    GalleryDatabase favoriteStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        recyclerView = findViewById(R.id.rv_favorite);

        favoriteStore = new GalleryDatabase(this);

        adapter = new AlbumPictureAdapter(FavoriteActivity.this, favoriteStore.getFavorites());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }
}
