/*
 * Plays one video with the standard media controls and a back button.
 */
package mahi.gallery.activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import mahi.gallery.R;

/** Plays the video file named by the "videopath" extra. */
public class VideoPlayerActivity extends BaseActivity {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        findViewById(R.id.iv_player_back).setOnClickListener(view -> onBackPressed());
        videoView = findViewById(R.id.vv_player);
        MediaController controller = new MediaController(this);
        // Anchoring the controller to the video view places the control bar over it.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoPath(getIntent().getStringExtra("videopath"));
        // VideoView holds this start until the file is prepared, so it can follow setVideoPath
        // directly.
        videoView.start();
    }
}
