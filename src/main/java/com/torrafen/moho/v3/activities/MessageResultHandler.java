/*
 * An Action1 bound to a MessageActivity casts each emitted value to ResultData and passes it to
 * the activity's handleResult.
 */
package com.torrafen.moho.v3.activities;

import com.torrafen.moho.data.pojo.ResultData;

final class MessageResultHandler implements rx.functions.Action1 {
    private final MessageActivity activity;

    private MessageResultHandler(MessageActivity messageactivity) {
        this.activity = messageactivity;
    }

    public static rx.functions.Action1 of(MessageActivity messageactivity) {
        return new MessageResultHandler(messageactivity);
    }

    private static rx.functions.Action1 newInstance(MessageActivity messageactivity) {
        return new MessageResultHandler(messageactivity);
    }

    @Override
    public void call(Object result) {
        // Any other type fails the cast with ClassCastException, while null passes through
        // unchanged to handleResult.
        activity.handleResult((ResultData) result);
    }
}
