/*
 * Internet radio player. play builds one MediaPlayer, prepares it asynchronously and starts
 * playback once it is prepared. stop releases the player and clears the field, which allows a
 * later play, and onDestroy calls stop so no player outlives the screen. The status text shows
 * playing, stopped or error.
 */
package com.valbeza.android.unity.ui.activities;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.constants.Constants;

import java.io.IOException;

/**
 * Plays the radio stream at Constants.RADIO_STREAM_URL; Stop ends it.
 */
public class RadioActivity extends ParentActivity {

    /**
     * Non-null exactly while a stream is being prepared or played.
     */
    private MediaPlayer mMediaPlayer;
    private TextView mTvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);
        setTitle(R.string.settings_row_radio);
        setupToolbar(true);

        mTvStatus = (TextView) findViewById(R.id.tv_radio_status);
        Button play = (Button) findViewById(R.id.btn_radio_play);
        Button stop = (Button) findViewById(R.id.btn_radio_stop);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stop();
            }
        });
    }

    private void play() {
        // A second press of Play while a player exists is ignored, so streams never overlap.
        if (mMediaPlayer != null) {
            return;
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        // Playback can only start after prepareAsync completes, so start happens in this callback.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mTvStatus.setText(R.string.radio_playing);
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // stop releases the player and writes "stopped", which the next line overwrites
                // with the error text. Returning true marks the error as handled, so MediaPlayer
                // does not go on to call a completion listener.
                stop();
                mTvStatus.setText(R.string.radio_error);
                return true;
            }
        });
        try {
            mMediaPlayer.setDataSource(Constants.RADIO_STREAM_URL);
            // Asynchronous so that buffering the network stream does not block the UI thread.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            stop();
            mTvStatus.setText(R.string.radio_error);
        }
    }

    private void stop() {
        if (mMediaPlayer != null) {
            // After release the object cannot be used again, so the field is cleared and play
            // builds a new player.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mTvStatus.setText(R.string.radio_stopped);
    }

    @Override
    protected void onDestroy() {
        // Frees the player's resources when the screen is destroyed.
        stop();
        super.onDestroy();
    }
}
