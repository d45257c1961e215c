/*
 * Base RecyclerView adapter that fades list items in with a staggered slide animation the first
 * time each position is shown. Subclasses call animateItem while binding and pick the animation
 * through getAnimationRes.
 */
package com.torrafen.moho.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torrafen.moho.R;

public abstract class AnimatedListAdapter<T extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<T> {
    private static final int ANIMATION_DELAY = 88;
    /**
     * Highest position already animated. Starting at -1 lets position 0 animate, and because it
     * only grows, scrolling back up never replays an animation.
     */
    private int lastAnimatedPosition = -1;

    /**
     * Returning 0 selects the default slide-in-from-bottom animation.
     */
    public abstract int getAnimationRes();

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public void animateItem(final View view, final int position) {
        final Context context = view.getContext();
        if (position > lastAnimatedPosition) {
            // The view stays hidden until its delayed animation starts, so it does not show in
            // place first.
            view.setAlpha(0f);
            // The delay grows with position: position 3 waits 3 × 88 = 264 ms, so items appear one
            // after another.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runSlideAnimation(context, view);
                }
            }, position * ANIMATION_DELAY);
            lastAnimatedPosition = position;
        }
    }


    private void runSlideAnimation(Context context, final View view) {
        final int animRes = getAnimationRes();
        final Animation animation = AnimationUtils.loadAnimation(context,
            animRes == 0 ? R.anim.list_slide_in_bottom : animRes);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Make the item visible again once its animation starts
                view.setAlpha(1f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
