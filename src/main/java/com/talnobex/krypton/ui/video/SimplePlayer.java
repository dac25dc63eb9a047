/*
 * Plays the video whose path comes in the intent's "url" extra, with the "title" extra as the
 * screen title and a system media controller for seeking and pausing. Playback starts as soon as
 * the screen is created, pauses when the activity pauses and stops when it is destroyed.
 */
package com.talnobex.krypton.ui.video;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.utils.LxUtils;

/**
 * Plays a video tile's url, with its title in the action bar.
 */
public class SimplePlayer extends BaseActivity {
    private VideoView video_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_player);
        setTitle(LxUtils.getIntentString(getIntent(), "title"));

        video_view = findViewById(R.id.video_view);
        video_view.setMediaController(new MediaController(this));
        video_view.setVideoPath(LxUtils.getIntentString(getIntent(), "url"));
        video_view.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the video from playing on while the screen is not in front.
        video_view.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        video_view.stopPlayback();
    }
}
