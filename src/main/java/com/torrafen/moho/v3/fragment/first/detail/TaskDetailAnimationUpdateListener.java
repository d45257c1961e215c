/*
 * Forwards each update of a ValueAnimator to the static TaskDetailActivity.updateTimeText,
 * together with the TextView captured at creation. One listener therefore ties one animator's
 * updates to one view's text.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.animation.ValueAnimator;
import android.widget.TextView;


final class TaskDetailAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final TextView textView;

    private TaskDetailAnimationUpdateListener(TextView textView) {
        this.textView = textView;
    }

    public static ValueAnimator.AnimatorUpdateListener create(TextView textView) {
        return new TaskDetailAnimationUpdateListener(textView);
    }

    private static ValueAnimator.AnimatorUpdateListener newInstance(TextView textView) {
        return new TaskDetailAnimationUpdateListener(textView);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator calls this on every update. It passes itself along, so updateTimeText gets
        // the animator's current state alongside the fixed view.
        TaskDetailActivity.updateTimeText(this.textView, valueAnimator);
    }
}
