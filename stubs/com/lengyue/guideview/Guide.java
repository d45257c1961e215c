// Stand-in for the GuideView library (com.lengyue.guideview), not served: shows a dark layer over
// the activity with a highlight hole around the target view and the components placed next to it;
// a tap dismisses it (when auto-dismiss is on).
package com.lengyue.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder config;
    private boolean shouldCheckLocInWindow = true;
    private MaskView mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /** With true the target is measured relative to the window, else to the screen. */
    public void setShouldCheckLocInWindow(boolean check) {
        this.shouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity);
        int[] decorLoc = new int[2];
        int[] targetLoc = new int[2];
        View target = config.targetView;
        if (target != null) {
            if (shouldCheckLocInWindow) {
                target.getLocationInWindow(targetLoc);
                decor.getLocationInWindow(decorLoc);
            } else {
                target.getLocationOnScreen(targetLoc);
                decor.getLocationOnScreen(decorLoc);
            }
            int left = targetLoc[0] - decorLoc[0];
            int top = targetLoc[1] - decorLoc[1];
            mask.target.set(left - config.padding, top - config.padding,
                    left + target.getWidth() + config.padding, top + target.getHeight() + config.padding);
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Component c : config.components) {
            View view = c.getView(inflater);
            mask.addView(view, new MaskLayoutParams(c));
        }
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    private static class MaskLayoutParams extends FrameLayout.LayoutParams {
        final Component component;

        MaskLayoutParams(Component component) {
            super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.component = component;
        }
    }

    private class MaskView extends FrameLayout {
        final Rect target = new Rect();
        private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = ((MaskLayoutParams) child.getLayoutParams()).component;
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int x;
                int y;
                switch (c.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = target.left - w;
                        y = fit(c.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = target.right;
                        y = fit(c.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fit(c.getFitPosition(), target.left, target.right, w);
                        y = target.top - h;
                        break;
                    case Component.ANCHOR_BOTTOM:
                        x = fit(c.getFitPosition(), target.left, target.right, w);
                        y = target.bottom;
                        break;
                    default:
                        x = target.centerX() - w / 2;
                        y = target.centerY() - h / 2;
                        break;
                }
                x += c.getXOffset();
                y += c.getYOffset();
                child.layout(x, y, x + w, y + h);
            }
        }

        private int fit(int fitPosition, int start, int end, int size) {
            switch (fitPosition) {
                case Component.FIT_END:
                    return end - size;
                case Component.FIT_CENTER:
                    return (start + end - size) / 2;
                default:
                    return start;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.argb(config.alpha, 0, 0, 0));
            if (!config.overlayTarget && config.targetView != null) {
                if (config.graphStyle == Component.CIRCLE) {
                    float radius = Math.max(target.width(), target.height()) / 2f;
                    canvas.drawCircle(target.exactCenterX(), target.exactCenterY(), radius, eraser);
                } else {
                    canvas.drawRoundRect(new RectF(target), config.corner, config.corner, eraser);
                }
            }
            super.onDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && config.autoDismiss) {
                dismiss();
                return true;
            }
            if (config.outsideTouchable && !target.contains((int) event.getX(), (int) event.getY())) {
                return false;
            }
            return true;
        }
    }
}
