/*
 * Draws and drives a two-thumb range picker over a fixed numeric range. Thumb positions are kept
 * as fractions 0..1. screenToNormalized turns touches into fractions, normalizedToScreen turns
 * fractions into pixels for drawing, and normalizedToValue with NumberType turns them into values
 * of the bounds' own number type for the listener. A drag starts only when ACTION_DOWN lands near
 * a thumb, which sets pressedThumb. Each later move or release updates that thumb's fraction until
 * ACTION_UP or ACTION_CANCEL clears it.
 */
package com.torrafen.moho.v3.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.math.BigDecimal;

/**
 * A bar with two thumbs choosing a range between an absolute minimum and maximum. The range
 * between the thumbs is drawn framed; outside it the bar is shaded. The listener hears the
 * chosen values (of the number type given) when a thumb is let go, and also while dragging if
 * setNotifyWhileDragging(true).
 *
 * @param <T> Integer, Long, Double, Float, Short, Byte or BigDecimal
 */
public class RangeSeekBar<T extends Number> extends ImageView {
    /**
     * The frame colour marks the chosen range and its two thumbs; the semi-transparent black shade
     * dims the track outside it.
     */
    private static final int FRAME_COLOR = Color.parseColor("#ffbf26");
    private static final int SHADE_COLOR = Color.parseColor("#99000000");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final T absoluteMinValue;
    private final T absoluteMaxValue;
    private final NumberType numberType;
    /**
     * The bounds as doubles, so all position arithmetic is done in double whatever T is.
     */
    private final double absoluteMinValuePrim;
    private final double absoluteMaxValuePrim;
    /**
     * Each thumb is a bar this wide drawn just outside the chosen range, so the track is inset by
     * this width at both ends.
     */
    private final float thumbWidth;

    /** Thumb positions as fractions 0..1 of the bar. */
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    /**
     * The thumb being dragged, or null when no drag is under way; notifyListener reads it to tell
     * which thumb moved.
     */
    private Thumb pressedThumb = null;
    private boolean notifyWhileDragging = false;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        this.absoluteMinValuePrim = absoluteMinValue.doubleValue();
        this.absoluteMaxValuePrim = absoluteMaxValue.doubleValue();
        // The number type follows the minimum bound only; a Number subclass not listed in
        // NumberType throws IllegalArgumentException here.
        this.numberType = NumberType.fromNumber(absoluteMinValue);
        // dp reads the view's resources, which are available once super(context) has run.
        this.thumbWidth = dp(12);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setNotifyWhileDragging(boolean flag) {
        this.notifyWhileDragging = flag;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private T getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    private T getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A touch away from both thumbs leaves pressedThumb null and falls back to
                // ImageView's own handling, so no drag starts.
                pressedThumb = evalPressedThumb(event.getX());
                if (pressedThumb == null) {
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                // Keeps a scrolling parent from taking over the gesture while a thumb is dragged.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The pressed thumb jumps to the touch point at once, before any move.
                trackTouchEvent(event);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    trackTouchEvent(event);
                    if (notifyWhileDragging) {
                        notifyListener();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != null) {
                    // The release point is applied and the listener told before pressedThumb is
                    // cleared, because notifyListener uses it for the minThumb flag.
                    trackTouchEvent(event);
                    setPressed(false);
                    notifyListener();
                    pressedThumb = null;
                    invalidate();
                }
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * The listener's flag tells which thumb moved: true for the minimum (left) thumb.
     */
    private void notifyListener() {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(),
                    pressedThumb == Thumb.MIN);
        }
    }

    private void trackTouchEvent(MotionEvent event) {
        double value = screenToNormalized(event.getX());
        if (pressedThumb == Thumb.MIN) {
            // Each thumb is clamped against the other, so the thumbs can meet but never cross and
            // normalizedMinValue stays at or below normalizedMaxValue.
            normalizedMinValue = Math.max(0d, Math.min(value, normalizedMaxValue));
        } else if (pressedThumb == Thumb.MAX) {
            normalizedMaxValue = Math.min(1d, Math.max(value, normalizedMinValue));
        }
        invalidate();
    }

    private Thumb evalPressedThumb(float touchX) {
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);
        // A touch counts as a hit within one and a half thumb widths of a thumb's range end on
        // either side, e.g. 18 dp for 12 dp thumbs.
        boolean minHit = Math.abs(touchX - minX) <= thumbWidth * 1.5f;
        boolean maxHit = Math.abs(touchX - maxX) <= thumbWidth * 1.5f;
        // When both thumbs are within reach, the side of the view decides: on a 200-pixel view a
        // touch at x = 150 (0.75) takes MIN, one at x = 50 takes MAX.
        if (minHit && maxHit) {
            // both thumbs sit together: take the one that can still move toward the touch
            return touchX / getWidth() > 0.5f ? Thumb.MIN : Thumb.MAX;
        } else if (minHit) {
            return Thumb.MIN;
        } else if (maxHit) {
            return Thumb.MAX;
        }
        return null;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width fills what the parent allows, or 200 dp when unconstrained; height is 48 dp,
        // lowered to the parent's limit but never raised above 48 dp.
        int width = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                ? MeasureSpec.getSize(widthMeasureSpec) : (int) dp(200);
        int height = (int) dp(48);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);
        float height = getHeight();
        float border = dp(2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(SHADE_COLOR);
        // The shade covers the track from the left inset to the min thumb, and from the max thumb
        // to the right inset.
        rect.set(thumbWidth, 0, minX, height);
        canvas.drawRect(rect, paint);
        rect.set(maxX, 0, getWidth() - thumbWidth, height);
        canvas.drawRect(rect, paint);

        paint.setColor(FRAME_COLOR);
        // Top and bottom 2 dp strips join the two thumbs into a frame around the chosen range.
        rect.set(minX, 0, maxX, border);
        canvas.drawRect(rect, paint);
        rect.set(minX, height - border, maxX, height);
        canvas.drawRect(rect, paint);
        // Each thumb is filled outward from its range end, so at fraction 0 the min thumb fills
        // exactly the left inset, 0..thumbWidth.
        rect.set(minX - thumbWidth, 0, minX, height);
        canvas.drawRect(rect, paint);
        rect.set(maxX, 0, maxX + thumbWidth, height);
        canvas.drawRect(rect, paint);
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        // Maps the fraction linearly onto the bounds and rounds to two decimals before converting;
        // bounds 0..100 and 0.33333 give 33.33, which an Integer bar reports as 33.
        double v = absoluteMinValuePrim + normalized * (absoluteMaxValuePrim - absoluteMinValuePrim);
        return (T) numberType.toNumber(Math.round(v * 100) / 100d);
    }

    private float normalizedToScreen(double normalizedCoord) {
        // Inverse of screenToNormalized: with thumbWidth 12 px and width 200 px, fraction 0.5
        // lands at 12 + 0.5 * 176 = 100.
        return (float) (thumbWidth + normalizedCoord * (getWidth() - 2 * thumbWidth));
    }

    private double screenToNormalized(float screenCoord) {
        int width = getWidth();
        // A view no wider than both insets has no track, so every touch maps to 0.
        if (width <= 2 * thumbWidth) {
            return 0d;
        }
        // Clamped to 0..1, so a touch on an inset or outside the view pins the thumb to an end.
        double result = (screenCoord - thumbWidth) / (width - 2 * thumbWidth);
        return Math.min(1d, Math.max(0d, result));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private enum Thumb {
        MIN, MAX
    }

    private enum NumberType {
        LONG, DOUBLE, INTEGER, FLOAT, SHORT, BYTE, BIG_DECIMAL;

        /**
         * Checks the boxed types in turn; any other Number subclass falls through to the
         * exception.
         */
        static <E extends Number> NumberType fromNumber(E value) {
            if (value instanceof Long) {
                return LONG;
            } else if (value instanceof Double) {
                return DOUBLE;
            } else if (value instanceof Integer) {
                return INTEGER;
            } else if (value instanceof Float) {
                return FLOAT;
            } else if (value instanceof Short) {
                return SHORT;
            } else if (value instanceof Byte) {
                return BYTE;
            } else if (value instanceof BigDecimal) {
                return BIG_DECIMAL;
            }
            throw new IllegalArgumentException("Number class '" + value.getClass().getName() + "' is not supported");
        }

        /**
         * Integral types are rounded to the nearest whole number before narrowing; BIG_DECIMAL is
         * the only case left for the default branch.
         */
        Number toNumber(double value) {
            switch (this) {
                case LONG:
                    return Math.round(value);
                case DOUBLE:
                    return value;
                case INTEGER:
                    return (int) Math.round(value);
                case FLOAT:
                    return (float) value;
                case SHORT:
                    return (short) Math.round(value);
                case BYTE:
                    return (byte) Math.round(value);
                default:
                    return BigDecimal.valueOf(value);
            }
        }
    }

    public interface OnRangeSeekBarChangeListener<T> {
        /**
         * @param minThumb true if the minimum (left) thumb moved, false for the maximum one
         */
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue, boolean minThumb);
    }
}
