/*
 * Adapts the audio recorder dialog's change callback to the task-doing fragment, so each new Audio
 * is passed to that fragment's applyAudio.
 */
package com.torrafen.moho.v3.fragment.first.child;

import com.torrafen.moho.data.pojo.Audio;
import com.torrafen.moho.v3.view.AudioRecorderDialog;

final class TaskDoingAudioListener implements AudioRecorderDialog.OnAudioChangedListener {

    private final TaskDoingFragment fragment;

    private TaskDoingAudioListener(TaskDoingFragment fragment) {
        this.fragment = fragment;
    }

    private static AudioRecorderDialog.OnAudioChangedListener createPrivate(TaskDoingFragment fragment) {
        return new TaskDoingAudioListener(fragment);
    }

    /**
     * This is the only public way to build one; the private constructor and createPrivate keep
     * instances from being made directly.
     */
    public static AudioRecorderDialog.OnAudioChangedListener create(TaskDoingFragment fragment) {
        return createPrivate(fragment);
    }

    @Override
    public void onAudioChanged(Audio audio) {
        fragment.applyAudio(audio);
    }
}
