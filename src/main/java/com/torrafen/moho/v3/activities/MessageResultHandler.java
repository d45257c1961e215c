package com.torrafen.moho.v3.activities;

import com.torrafen.moho.data.pojo.ResultData;

/**
 * Passes each value given to call on to MessageActivity as ResultData. Holds the activity
 * reference.
 */
final class MessageResultHandler implements rx.c.c_2 {
    private final MessageActivity activity;

    private MessageResultHandler(MessageActivity messageactivity) {
        this.activity = messageactivity;
    }

    public static rx.c.c_2 of(MessageActivity messageactivity) {
        return new MessageResultHandler(messageactivity);
    }

    private static rx.c.c_2 newInstance(MessageActivity messageactivity) {
        return new MessageResultHandler(messageactivity);
    }

    @Override
    public void call(Object result) {
        // A value that is not ResultData throws ClassCastException here.
        MessageActivity.access$3200(activity, (ResultData) result);
    }
}
