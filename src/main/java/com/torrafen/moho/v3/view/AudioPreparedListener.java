package com.torrafen.moho.v3.view;

import android.media.MediaPlayer;

/**
 * Relays MediaPlayer prepared events to the owning dialog through AudioRecorderDialog.onPlayerPrepared,
 * passing the player along.
 */
final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    private final AudioRecorderDialog dialog;

    private AudioPreparedListener(AudioRecorderDialog dialog) {
        this.dialog = dialog;
    }

    public static MediaPlayer.OnPreparedListener create(AudioRecorderDialog dialog) {
        return new AudioPreparedListener(dialog);
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        this.dialog.onPlayerPrepared(player);
    }
}
