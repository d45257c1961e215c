// Stand-in for Fragmentation (me.yokeyword:fragmentation), not served: the transition animations
// of a SupportFragment. The library keeps four anim resources; this stand-in builds the same
// four moves as property animators (enter, exit, pop enter, pop exit), so no resources are needed.
package me.yokeyword.fragmentation.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public class FragmentAnimator {
    public static final int ENTER = 0;
    public static final int EXIT = 1;
    public static final int POP_ENTER = 2;
    public static final int POP_EXIT = 3;

    protected static final long DURATION = 300;

    /** No animation for any of the four moves. */
    public FragmentAnimator() {
    }

    /**
     * Returns the animator for one of the four moves of {@code view}, or null for none.
     * Subclasses describe each move as fractions of the view's size by overriding
     * {@link #from(int)} and {@link #to(int)}.
     */
    public Animator createAnimator(final View view, int which) {
        final float[] from = from(which);
        final float[] to = to(which);
        if (view == null || from == null || to == null) {
            return null;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                view.setTranslationX(view.getWidth() * (from[0] + (to[0] - from[0]) * f));
                view.setTranslationY(view.getHeight() * (from[1] + (to[1] - from[1]) * f));
                view.setAlpha(from[2] + (to[2] - from[2]) * f);
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                view.setAlpha(1f);
            }
        });
        return animator;
    }

    /** Start of a move: {x fraction of width, y fraction of height, alpha}; null = no move. */
    protected float[] from(int which) {
        return null;
    }

    /** End of a move, as in {@link #from(int)}. */
    protected float[] to(int which) {
        return null;
    }
}
