package mahi.gallery.whats;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import mahi.gallery.R;
import mahi.gallery.activity.BaseActivity;
import utils.MediaStorage;

/**
 * Plays the video at the path held in the static MediaStorage.videoPath, read once in onCreate,
 * with standard playback controls. The path is also set again and playback restarted in onResume.
 */
public class WhatsVideoPlayerActivity extends BaseActivity {
    ImageView backButton;
    VideoView videoView;
    String videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsactivity_video_player);



        backButton = findViewById(R.id.backIV);
        backButton.setOnClickListener(view -> onBackPressed());
        videoPath = MediaStorage.videoPath;
        videoView = findViewById(R.id.displayVV);
        videoView.setVideoPath(videoPath);
        MediaController mediaController = new MediaController(this);
        // Places the play, pause and seek controls over the VideoView.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so on first launch the path is set twice.
        // Setting it again reopens the video, so returning to this screen plays it from the start.
        videoView.setVideoPath(videoPath);
        videoView.start();
    }


}
