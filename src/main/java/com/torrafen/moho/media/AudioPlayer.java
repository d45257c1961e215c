package com.torrafen.moho.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.IOException;

/**
 * Plays one audio url when its view is tapped and stops it on the next tap. All players share one
 * MediaPlayer, so starting one stops whichever was playing; isPlaying tells whether any is
 * playing.
 */
public class AudioPlayer implements View.OnClickListener {
    private static final String TAG = "AudioPlayer";

    /** True while any player is playing. */
    public static boolean isPlaying = false;

    private static MediaPlayer mediaPlayer;
    /** The player that owns the shared MediaPlayer now. */
    private static AudioPlayer current;

    private final String url;
    private final Context context;
    private final int position;
    private final AudioPlayerListener listener;

    public AudioPlayer(String url, Context context, AudioPlayerListener listener) {
        this(url, context, -1, listener);
    }

    /**
     * @param position the list position the player belongs to, or -1
     */
    public AudioPlayer(String url, Context context, int position, AudioPlayerListener listener) {
        this.url = url;
        this.context = context;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (current == this && isPlaying) {
            stop();
        } else {
            play();
        }
    }

    private void play() {
        if (current != null && current != this) {
            current.stop();
        }
        current = this;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(mp -> onPrepared());
        mediaPlayer.setOnCompletionListener(mp -> stop());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.d(TAG, "error " + what + "/" + extra + " playing " + url);
            stop();
            return true;
        });
        if (listener != null) {
            listener.onPreparing();
        }
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "cannot play " + url + " at " + position + ": " + e.getMessage());
            stop();
        }
    }

    private void onPrepared() {
        if (current != this || mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        isPlaying = true;
        if (listener != null) {
            listener.onPlaying();
        }
    }

    /**
     * Stops playback if this player owns it; the listener hears onStopped either way.
     */
    public void stop() {
        if (current == this) {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    // not started yet
                }
                mediaPlayer.reset();
            }
            isPlaying = false;
            current = null;
        }
        if (listener != null) {
            listener.onStopped();
        }
    }

    /**
     * Stops this player and frees the shared MediaPlayer; the next tap makes a new one.
     */
    public void release() {
        stop();
        if (current == null && mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public interface AudioPlayerListener {
        /** The url is being loaded. */
        void onPreparing();

        /** Playback has started. */
        void onPlaying();

        /** Playback has stopped, finished or failed. */
        void onStopped();
    }
}
