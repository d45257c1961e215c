/*
 * Adapts the audio recorder dialog's change callback to the topic-create fragment, so each new
 * Audio is passed to that fragment's setAudio.
 */
package com.torrafen.moho.v3.fragment.first.child;

import com.torrafen.moho.data.pojo.Audio;
import com.torrafen.moho.v3.view.AudioRecorderDialog;

final class TopicCreateAudioListener implements AudioRecorderDialog.OnAudioChangedListener {

    private final TopicCreateFragment fragment;

    private TopicCreateAudioListener(TopicCreateFragment fragment) {
        this.fragment = fragment;
    }

    private static AudioRecorderDialog.OnAudioChangedListener createPrivate(TopicCreateFragment fragment) {
        return new TopicCreateAudioListener(fragment);
    }

    public static AudioRecorderDialog.OnAudioChangedListener create(TopicCreateFragment fragment) {
        return createPrivate(fragment);
    }

    /**
     * The Audio goes through without checks, so the fragment must handle whatever value the dialog
     * reports, including null if the dialog sends it.
     */
    @Override
    public void onAudioChanged(Audio audio) {
        fragment.setAudio(audio);
    }
}
