package com.Zennorel.Video.FriendshipPhotosVodeoMaker;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Result screen that Collage opens once an encode ends. It plays the video whose path is in the
 * intent extra "path".
 */
public class CollageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collage);

		VideoView videoView = (VideoView) findViewById(R.id.collagevideoview);
		videoView.setVideoPath(getIntent().getStringExtra("path"));
		// The controller gives the viewer pause and seek over the collage.
		MediaController mediaController = new MediaController(this);
		mediaController.setMediaPlayer(videoView);
		videoView.setMediaController(mediaController);
		// VideoView holds the start until the file is prepared, so starting right after
		// setVideoPath is enough.
		videoView.start();
	}
}
