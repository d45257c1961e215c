/*
 * RxJava error consumer that passes each Throwable, together with its TextView, to
 * ErrorUtils.showError. Because the constructor is private, of is the only way to create one.
 */
package com.torrafen.moho.utils;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.widget.TextView;

import rx.functions.Action1;

final class ShowErrorAction implements Action1<Throwable> {
    private final TextView textView;

    private ShowErrorAction(@NonNull TextView textView) {
        this.textView = textView;
    }

    @CheckResult public static Action1<Throwable> of(@NonNull TextView imageView) {
        return new ShowErrorAction(imageView);
    }

    @Override public void call(Throwable error) {
        ErrorUtils.showError(textView, error);
    }
}
