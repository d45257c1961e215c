/*
 * Forwards MediaPlayer error callbacks to AudioRecorderDialog.onPlaybackError with the player and
 * both error codes, and returns that method's boolean as the handled flag the player acts on.
 */
package com.torrafen.moho.v3.view;

import android.media.MediaPlayer;

final class AudioErrorListener implements MediaPlayer.OnErrorListener {
    private final AudioRecorderDialog dialog;

    private AudioErrorListener(AudioRecorderDialog dialog) {
        this.dialog = dialog;
    }

    public static MediaPlayer.OnErrorListener create(AudioRecorderDialog dialog) {
        return new AudioErrorListener(dialog);
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        return this.dialog.onPlaybackError(player, what, extra);
    }
}
