package com.torrafen.moho.v3.view;

import android.media.MediaPlayer;

/**
 * Relays completion events to the owning dialog through AudioRecorderDialog.onPlaybackComplete, passing
 * the finished player along.
 */
final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    private final AudioRecorderDialog dialog;

    private AudioCompletionListener(AudioRecorderDialog dialog) {
        this.dialog = dialog;
    }

    public static MediaPlayer.OnCompletionListener create(AudioRecorderDialog dialog) {
        return new AudioCompletionListener(dialog);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        this.dialog.onPlaybackComplete(player);
    }
}
