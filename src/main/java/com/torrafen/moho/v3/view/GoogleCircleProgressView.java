/*
 * Draws a spinner as a stroked arc over a white disc, sized from the smaller side of the view. The
 * arc's span comes from startTrim and endTrim, and its turn comes from rotation. All three are
 * fractions of a full circle that onDraw multiplies by 360. A caller can set them through the
 * setters while pulling, or call start(), whose repeating animator overwrites rotation from 0 to 1
 * each turn and moves colorIndex to the next colour at each repeat. stop() cancels that animator
 * and resets rotation and colour.
 */
package com.torrafen.moho.v3.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Material-style circular progress: an arc on a white disc. While pulling, the owner sets the
 * arc's trim (start/end as fractions of the circle) and its rotation; start() spins it and steps
 * through the colour scheme once per turn until stop().
 */
public class GoogleCircleProgressView extends View {
    /**
     * Length of one full turn in milliseconds, and so also how long each colour stays, since the
     * colour advances on each animator repeat.
     */
    private static final long TURN_DURATION = 1332;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    /**
     * Never empty: setColorSchemeResources only replaces it with a non-empty array and resets
     * colorIndex with it, so colors[colorIndex] in onDraw always has an element.
     */
    private int[] colors = new int[]{Color.BLACK};
    private int colorIndex = 0;
    private float startTrim = 0f;
    private float endTrim = 0.75f;
    /** Rotation as a fraction of a full turn. */
    private float rotation = 0f;
    private ValueAnimator animator;

    public GoogleCircleProgressView(Context context) {
        this(context, null);
    }

    public GoogleCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoogleCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.SQUARE);
        discPaint.setColor(Color.WHITE);
    }

    /**
     * Resolves each resource id to a colour through the view's context; an empty argument list
     * keeps the current colours and index but still redraws.
     */
    public void setColorSchemeResources(int... colorResIds) {
        int[] resolved = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            resolved[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }
        if (resolved.length > 0) {
            colors = resolved;
            colorIndex = 0;
        }
        invalidate();
    }

    /**
     * Both values are fractions of a turn, not degrees: onDraw converts them, so 0 and 0.75 give a
     * 270 degree arc starting at the top.
     */
    public void setStartEndTrim(float startAngle, float endAngle) {
        this.startTrim = startAngle;
        this.endTrim = endAngle;
        invalidate();
    }

    /**
     * Also a fraction of a turn; a running animator replaces it on its next frame.
     */
    public void setProgressRotation(float rotation) {
        this.rotation = rotation;
        invalidate();
    }

    public void start() {
        // Cancelling first means only one animator drives rotation, and every run starts from
        // colour 0.
        stop();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(TURN_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                // Runs once per TURN_DURATION; with three colours the index goes 0, 1, 2, 0.
                colorIndex = (colorIndex + 1) % colors.length;
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        rotation = 0f;
        colorIndex = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels without resetting rotation or colour, so the fields keep the last frame's state.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants a 40dp square; resolveSize keeps an exact size from the parent, caps it by an
        // at-most size, and uses 40dp when unconstrained.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2f, discPaint);

        // Stroke and inset scale with the view: at 40 pixels the stroke is 2.5 and the arc sits in
        // a 20 by 20 box centred in the disc.
        float stroke = size / 16f;
        float inset = size / 4f;
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(colors[colorIndex]);
        arcBounds.set(cx - size / 2f + inset, cy - size / 2f + inset, cx + size / 2f - inset, cy + size / 2f - inset);
        // Canvas angles start at three o'clock, so subtracting 90 puts trim 0 at twelve; startTrim
        // 0.1 with rotation 0.5 gives 216 degrees, drawn from 126.
        float startAngle = (startTrim + rotation) * 360f;
        float sweepAngle = (endTrim - startTrim) * 360f;
        // Equal trims leave only the white disc.
        if (sweepAngle != 0) {
            canvas.drawArc(arcBounds, startAngle - 90f, sweepAngle, false, arcPaint);
        }
    }
}
