/*
 * Adapts a TextView to an RxJava Action1 so that each emitted string is written to it. The private
 * constructor makes of the only factory, and @CheckResult flags callers that discard the result.
 */
package com.torrafen.moho.utils;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.widget.TextView;

import rx.functions.Action1;

final class SetTextAction implements Action1<String> {
    private final TextView textView;

    private SetTextAction(@NonNull TextView textView) {
        this.textView = textView;
    }

    @CheckResult public static Action1<String> of(@NonNull TextView textView) {
        return new SetTextAction(textView);
    }

    @Override public void call(String text) {
        textView.setText(text);
    }
}
