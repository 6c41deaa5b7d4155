/*
 * Runs the gallery's home screen: a three-page pager kept in step with a tab bar (Moments, Albums,
 * Videos), a side drawer of links to other screens, and a multi-select mode for Moments items.
 * Selection starts when the Moments adapter calls onSelect. The item checkboxes and select-all
 * then fill selectedItems, and the action menu hands that list to ShareTask or DeleteTask, which
 * read it on a background thread. selectionMode, selectedItems and defaultTitle are shared by
 * every path that ends selection: the back arrow, a tab change, the system back press and the end
 * of a delete. Each of these restores the drawer icon, the toolbar colour and the title, and then
 * clears the list.
 */
package mahi.gallery.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import ads.AdHelper;
import album.PictureFragment;
import app.gallery.GalleryConfig;
import gallery.HomePagerAdapter;
import gallery.MomentsAdapter;
import mahi.gallery.R;
import mahi.gallery.SimilarFile.Activity.SimilarHomeActivity;
import mahi.gallery.views.NonSwipeableViewPager;
import mahi.gallery.whats.MainWhatsappActivity;
import model.MediaItem;

/**
 * Implements the Moments adapter's selection callback, so onSelect below is the entry point into
 * selection mode.
 */
public class MainActivity extends BaseActivity implements MomentsAdapter.SelectionListener {
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    RelativeLayout permissionLayout;
    NonSwipeableViewPager viewPager;
    TabLayout tabLayout;
    TextView titleView;
    ImageView backButton, drawerButton;
    LinearLayout duplicateButton, statusButton, rateUsButton, privacyButton, aboutButton, shareButton, settingsButton, languageButton;
    /**
     * Requested again with request code 1 from the rationale dialog in onRequestPermissionsResult,
     * so the answer comes back through the same branch.
     */
    String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    TextView exitTextView;
    BottomSheetDialog exitSheet;
    /**
     * True from onSelect until one of the four reset paths runs; it decides whether the back arrow
     * and back press cancel selection or leave the screen.
     */
    public boolean selectionMode = false;
    /**
     * Holds the current tab's name. It is shown again whenever selection ends, because the title
     * shows the selected count while selecting.
     */
    String defaultTitle = "";
    /**
     * Items picked in selection mode; ShareTask and DeleteTask read it on a worker thread, and
     * every exit from selection mode clears it.
     */
    public ArrayList<MediaItem> selectedItems = new ArrayList<>();
    /**
     * Size of the list right after the last select-all; toggleSelectAll compares it with the
     * current size to choose between selecting all and clearing.
     */
    int selectedCount = 0;
    /**
     * Defaults to "albums" and can be replaced by the launching intent's "type" extra; any value
     * other than photos, albums or videos selects no tab explicitly and leaves the Moments title.
     */
    String startTab = "albums";
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started. Whatever result comes back from the settings screen, the pager is
     * rebuilt and the permission layout hidden.
     */
    ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult o) {
            MainActivity.this.setupViewPager();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdHelper.loadFacebookBanner50(this, findViewById(R.id.fl_banner),
                findViewById(R.id.fb_native_banner));
        // getExtras() is checked first; getStringExtra also yields null when the key is missing,
        // so both checks keep startTab from becoming null.
        if (getIntent().getExtras() != null && getIntent().getStringExtra("type") != null) {
            startTab = getIntent().getStringExtra("type");
        }
        toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        permissionLayout = findViewById(R.id.permissionLayout);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tab_main);
        titleView = findViewById(R.id.tv_main_title);
        backButton = findViewById(R.id.iv_mainaction_back);
        duplicateButton = findViewById(R.id.btn_duplicate);
        statusButton = findViewById(R.id.btn_status);
        settingsButton = findViewById(R.id.btn_settings);
        rateUsButton = findViewById(R.id.btn_rateusnav);
        shareButton = findViewById(R.id.btn_sharenav);
        languageButton = findViewById(R.id.btn_select_landuage);
        privacyButton = findViewById(R.id.btn_pp);
        aboutButton = findViewById(R.id.btn_above);
        drawerButton = findViewById(R.id.iv_drawer);

        // Blanks the action bar's own title so only the custom titleView text shows in the
        // toolbar.
        setTitle("");
        defaultTitle = getResources().getString(R.string.moments);
        titleView.setText(defaultTitle);
        // Built once here and only shown later by onBackPressed; tapping its exit text finishes
        // the activity.
        exitSheet = new BottomSheetDialog(this);
        exitSheet.setContentView(R.layout.exit_layout);
        exitTextView = exitSheet.findViewById(R.id.tv_exit);
        AdHelper.loadNativeAd(MainActivity.this, exitSheet.findViewById(R.id.fl_exit_banner),
                exitSheet.findViewById(R.id.fb_exit_native_banner));
        exitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tabs are added in the order 0 Moments, 1 Albums, 2 Videos; these indices must match the
        // pager adapter's pages and the title mapping in onTabSelected.
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_moments_unselect));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_album_unselect));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_video_unselect));
        // Runs before the start tab is chosen, so the pager already has its adapter when
        // setCurrentItem is called below.
        setupViewPager();

        // The tab listener is attached only further down, so these select() calls don't run
        // onTabSelected; the pager page and title are set by hand. For example, type "videos"
        // selects tab 2, shows page 2 and sets the Videos title.
        if (startTab.equals("photos")) {
            tabLayout.getTabAt(0).select();
            viewPager.setCurrentItem(0);
            titleView.setText(getResources().getString(R.string.moments));
        } else if (startTab.equals("albums")) {
            tabLayout.getTabAt(1).select();
            viewPager.setCurrentItem(1);
            titleView.setText(getResources().getString(R.string.albums));
        } else if (startTab.equals("videos")) {
            tabLayout.getTabAt(2).select();
            viewPager.setCurrentItem(2);
            titleView.setText(getResources().getString(R.string.videos));
        }

        // Opens this package's app details page in system settings through settingsLauncher; on
        // return the pager is rebuilt whether or not anything was granted there.
        findViewById(R.id.allowBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                settingsLauncher.launch(intent);
            }
        });
        // In selection mode the arrow cancels the selection and restores the normal toolbar;
        // otherwise it behaves like the system back key, including the rate or exit prompt.
        backButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (selectionMode) {
                    backButton.setVisibility(View.GONE);
                    drawerButton.setVisibility(View.VISIBLE);
                    toolbar.getMenu().clear();
                    toolbar.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorToolbar));
                    selectionMode = false;
                    PictureFragment.refreshAdapter();
                    titleView.setText(defaultTitle);
                    selectedItems.clear();
                } else
                    onBackPressed();
            }
        });
        // Keeps the pager on the tab's page and recomputes the title; any position outside 0–2
        // falls back to the Moments title. Changing tabs while selecting cancels the selection, so
        // Moments items never stay selected on another tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                defaultTitle = tab.getPosition() == 0 ? getResources().getString(R.string.moments) :
                        tab.getPosition() == 1 ? getResources().getString(R.string.albums) :
                                tab.getPosition() == 2 ? getResources().getString(R.string.videos) :
                                        getResources().getString(R.string.moments);
                titleView.setText(defaultTitle);
                if (selectionMode) {
                    backButton.setVisibility(View.GONE);
                    drawerButton.setVisibility(View.VISIBLE);
                    toolbar.getMenu().clear();
                    toolbar.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorToolbar));
                    selectionMode = false;
                    PictureFragment.refreshAdapter();
                    titleView.setText(defaultTitle);
                    selectedItems.clear();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        // Mirrors page changes back to the tab bar. When onTabSelected then calls setCurrentItem
        // with the page already showing, nothing changes, so the two listeners don't loop.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.getTabAt(i).select();
            }
        });

        // Like status, settings and about, this entry opens its screen and closes the drawer only
        // inside the proceed callback, so navigation waits until AdHelper calls it.
        duplicateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdHelper.showInterstitialAd(MainActivity.this, new AdHelper.AdCallback() {
                    @Override
                    public void proceed() {
                        startActivity(new Intent(MainActivity.this, SimilarHomeActivity.class));
                        drawerLayout.closeDrawers();
                    }
                });
            }
        });

        statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdHelper.showInterstitialAd(MainActivity.this, new AdHelper.AdCallback() {
                    @Override
                    public void proceed() {
                        startActivity(new Intent(MainActivity.this, MainWhatsappActivity.class));
                        drawerLayout.closeDrawers();
                    }
                });
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdHelper.showInterstitialAd(MainActivity.this, new AdHelper.AdCallback() {
                    @Override
                    public void proceed() {
                        startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                        drawerLayout.closeDrawers();
                    }
                });
            }
        });


        // Opens directly without the ad callback, as do favorites, privacy, rate and share.
        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SelectLanguageActivity.class));
                drawerLayout.closeDrawers();
            }
        });


        // Tries the store app's scheme first; if no activity handles it, the
        // ActivityNotFoundException branch opens the same listing as a web page.
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(rateAppIntent);

                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

                }
                drawerLayout.closeDrawers();
            }
        });
        // Sends the app name as subject and a listing link as plain text through a chooser; any
        // exception is only printed, and the drawer closes either way.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey check out my app at: \n\n" +
                            "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(intent, "Share Using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                drawerLayout.closeDrawers();
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/privacy.html"));
                startActivity(browserIntent);
                drawerLayout.closeDrawers();
            }
        });
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdHelper.showInterstitialAd(MainActivity.this, new AdHelper.AdCallback() {
                    @Override
                    public void proceed() {
                        Intent settingIntent = new Intent(MainActivity.this, AboutActivity.class);
                        startActivity(settingIntent);
                        drawerLayout.closeDrawers();
                    }
                });
            }
        });
        // Opens favorites with no ad step and closes the drawer.
        findViewById(R.id.btn_favorites).setOnClickListener(view -> {
            startActivity(new Intent(MainActivity.this, FavoriteActivity.class));
            drawerLayout.closeDrawers();
        });
        // Opens the drawer from the start edge, which is the left side in left-to-right layouts.
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * These menu ids exist only after onSelect inflates the action-mode menu; the method returns
     * true for every item, matched or not.
     */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == R.id.menu_selectall) {
            toggleSelectAll();

        } else if (item.getItemId() == R.id.menu_shareall) {
            // A new task object each time, because an AsyncTask instance can be executed only
            // once.
            new ShareTask().execute();

        } else if (item.getItemId() == R.id.menu_deleteall) {

            // DeleteTask starts only from the yes button. The dialog is dismissed right after, and
            // the task then shows its own progress dialog.
            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.setContentView(R.layout.dialog_delete);
            View noButton = dialog.findViewById(R.id.noTextView);
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            View yesButton = dialog.findViewById(R.id.yesTextView);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DeleteTask().execute();
                    dialog.dismiss();
                }
            });
            dialog.show();

        }


        return true;
    }

    /**
     * Reads the checkbox's current state: checked adds the item, unchecked removes its first equal
     * entry. For example, three checked items give the title "3 Item selected".
     */
    public void toggleItemSelection(final AppCompatCheckBox checkbox, final MediaItem item) {
        if (checkbox.isChecked())
            selectedItems.add(item);
        else
            selectedItems.remove(item);
        titleView.setText(selectedItems.size() + " Item selected");
    }

    /**
     * Shows a blocking progress dialog on the UI thread, builds the URI list on a worker thread,
     * then dismisses the dialog and sends all the files in one intent.
     */
    private class ShareTask extends AsyncTask<Void, Void, Void> {
        /**
         * Untyped list of Uri values that is later passed whole as EXTRA_STREAM.
         */
        ArrayList uris = new ArrayList();
        ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            // Colour 0 is fully transparent, so the window shows no background around the dialog.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
            uris.clear();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Each path becomes a content URI under the authority package name + ".fileProvider",
            // which must match a provider declared in the manifest. The outer catch covers
            // failures building the File, such as a null path, and skips that item.
            for (int i = 0; i < selectedItems.size(); i++) {
                try {
                    File fileWithinMyDir = new File(selectedItems.get(i).getPath());
                    try {
                        uris.add(FileProvider.getUriForFile(MainActivity.this,
                                getPackageName() + ".fileProvider", fileWithinMyDir));
                    } catch (Exception e) {
                        // Fall back to a plain file uri when the provider cannot serve the file
                        uris.add(Uri.fromFile(fileWithinMyDir));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
            intent.setType("*/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Shows a blocking progress dialog, deletes the selected files on a worker thread, then
     * cancels selection mode and raises the GalleryConfig flags on the UI thread.
     */
    private class DeleteTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // Goes from last to first. deleteFile doesn't change the list, so the order only
                // decides which file goes first, and because the try wraps the whole loop, an
                // exception on one file stops the rest.
                for (int i = selectedItems.size() - 1; i >= 0; i--) {
                    deleteFile(MainActivity.this, selectedItems.get(i).getPath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Ends selection mode the same way as the other reset paths. The success toast shows
            // even when single files failed, because deleteFile's return value is ignored.
            PictureFragment.refreshAdapter();
            progressDialog.dismiss();
            backButton.setVisibility(View.GONE);
            drawerButton.setVisibility(View.VISIBLE);
            toolbar.getMenu().clear();
            toolbar.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorToolbar));
            selectionMode = false;
            titleView.setText(defaultTitle);
            selectedItems.clear();
            GalleryConfig.reloadAlbums = true;
            GalleryConfig.reloadMoments = true;
            GalleryConfig.isHiddenMode = true;
            GalleryConfig.reloadVideos = true;

            Toast.makeText(MainActivity.this, "Delete successful", Toast.LENGTH_SHORT).show();

        }
    }

    /** Enters selection mode on Moments: the action menu, the back arrow and the check boxes. */
    @Override
    public void onSelect() {
        // Clears before inflating so that a repeated onSelect doesn't add the action items twice.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_actionmode);
        drawerButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        // The flag is set before refreshAdapter, so the refresh already runs with selection mode
        // on.
        selectionMode = true;
        PictureFragment.refreshAdapter();
    }

    /**
     * Example: with ten type-2 items and three picked by hand, selectedCount (0) differs from 3,
     * so all ten are selected and the count becomes 10. A second call finds 10 equal to 10 and
     * clears; unchecking one item first makes 9 differ from 10, so all are selected again.
     */
    public void toggleSelectAll() {
        // Selects every photo and video of Moments, or none when all of them are selected.
        if (selectedItems.size() == 0 || selectedCount != selectedItems.size()) {
            selectedItems.clear();
            // Reads the static Moments adapter, so it needs PictureFragment's adapter to exist;
            // only entries with view type 2 are added.
            for (MediaItem item : PictureFragment.pictureAdapter.items) {
                if (item.getViewType() == 2) {
                    selectedItems.add(item);
                }
            }
            selectedCount = selectedItems.size();
        } else {
            selectedCount = 0;
            selectedItems.clear();
        }
        titleView.setText(selectedItems.size() + " Item selected");
        PictureFragment.refreshAdapter();

    }

    /**
     * Sizes the rate dialog to 80% of the visible window width; for example, a 1080 px frame gives
     * 864 px. requestWindowFeature must come before setContentView, as it does here.
     */
    public void showRateDialog() {
        Rect rect = new Rect();
        Window window = MainActivity.this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        final Dialog rateDialog = new Dialog(MainActivity.this);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setContentView(R.layout.dialog_rateus);
        rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        rateDialog.getWindow().setLayout((int) (rect.width() * .8), ViewGroup.LayoutParams.WRAP_CONTENT);
        rateDialog.show();

        // Dismisses the dialog, then opens the store listing, falling back to the web page as in
        // the drawer's rate entry.
        View rateus = rateDialog.findViewById(R.id.cv_rate_us);
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                rateDialog.dismiss();
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(rateAppIntent);

                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

                }
            }
        });

        // "No thanks" closes the app as well as the dialog: finishAffinity finishes this activity
        // and the ones below it in the task with the same affinity.
        View noThanksButton = rateDialog.findViewById(R.id.fl_no_thanks);
        noThanksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                rateDialog.dismiss();
                finishAffinity();
                finish();


            }
        });


    }

    /**
     * Overloads Context.deleteFile(String) with a different signature. It returns false when the
     * file doesn't exist. Otherwise it first removes the media store row, and if the file is gone
     * after that it returns true; if not, it returns the result of File.delete().
     */
    public boolean deleteFile(Context context, String path) {
        boolean isDeleted = false;
        File file = new File(path);
        if (file.exists()) {
            // Deletes the rows of the external volume's files table whose DATA column equals the
            // path; the number of rows removed is ignored.
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), MediaStore.Files.FileColumns.DATA + "=?", new String[]{path});
            if (file.exists()) {
                isDeleted = file.delete();
            } else {
                isDeleted = true;
            }
        }
        return isDeleted;
    }

    /**
     * In selection mode a back press only cancels the selection. Otherwise, with a network
     * connection, it shows the rate dialog or the exit sheet; offline it asks in a plain dialog,
     * where yes finishes and no just dismisses.
     */
    @Override
    public void onBackPressed() {
        if (selectionMode) {
            backButton.setVisibility(View.GONE);
            drawerButton.setVisibility(View.VISIBLE);
            toolbar.getMenu().clear();
            toolbar.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorToolbar));
            selectionMode = false;
            PictureFragment.refreshAdapter();
            titleView.setText(defaultTitle);
            selectedItems.clear();
        } else {
            if (GalleryConfig.isNetworkAvailable(MainActivity.this)) {
                // One time in five the rate dialog is shown instead of the exit sheet
                int r = 0 + new Random().nextInt(5);
                if (r == 2) {
                    showRateDialog();
                } else {
                    exitSheet.show();
                }

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Exit")
                        .setMessage("Are you sure want to exit this app ?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(R.drawable.applogo)
                        .show();
            }
        }
    }


    /**
     * Each call installs a new HomePagerAdapter in place of the previous one; it runs from
     * onCreate, after the settings screen returns and after permission is granted.
     */
    public void setupViewPager() {
        permissionLayout.setVisibility(View.GONE);
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager(), MainActivity.this);
        viewPager.setAdapter(adapter);
        // A limit of 3 with three pages keeps every page's fragment alive after it is created.
        viewPager.setOffscreenPageLimit(3);


    }


    /**
     * Handles only request code 1. An empty result array, as for a cancelled request, does
     * nothing. On denial a snackbar shows, and on API 23+ a rationale dialog is added when the
     * system says one should be shown: OK asks again with code 1 and Cancel finishes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    setupViewPager();
                } else if (grantResults.length > 0) {
                    Snackbar.make(tabLayout, "Permission Denied, You cannot access data and camera.", Snackbar.LENGTH_SHORT).show();
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                    MainActivity.this);
                            alertDialog.setMessage("You need to allow access to all the permissions")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermissions(storagePermissions,
                                                    1);
                                        }
                                    });

                            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });

                            AlertDialog alert = alertDialog.create();
                            alert.show();

                        }
                    }
                }
                return;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only calls super; settingsLauncher's results go to its own callback rather than to code
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
