// Stand-in for the GuideView library (com.lengyue.guideview), not served: collects the settings of
// a Guide (target, dim alpha, highlight shape/padding/corner, dismiss rules, components).
package com.lengyue.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 255;
    boolean autoDismiss = true;
    boolean overlayTarget = false;
    boolean outsideTouchable = false;
    int padding;
    int corner;
    int graphStyle = Component.ROUNDRECT;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();
    private boolean built;

    public GuideBuilder setTargetView(View view) {
        check();
        targetView = view;
        return this;
    }

    /** Alpha (0..255) of the dark layer. */
    public GuideBuilder setAlpha(int alpha) {
        check();
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    /** Whether a tap anywhere dismisses the guide. */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        check();
        this.autoDismiss = autoDismiss;
        return this;
    }

    /** Whether the dark layer covers the target too (no highlight hole). */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        check();
        this.overlayTarget = overlayTarget;
        return this;
    }

    /** Whether touches outside the target pass through to the screen below. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        check();
        this.outsideTouchable = touchable;
        return this;
    }

    /** Extra space (px) around the target in the highlight. */
    public GuideBuilder setHighTargetPadding(int padding) {
        check();
        this.padding = Math.max(0, padding);
        return this;
    }

    /** Corner radius (px) of a round-rect highlight. */
    public GuideBuilder setHighTargetCorner(int corner) {
        check();
        this.corner = Math.max(0, corner);
        return this;
    }

    /** Component.CIRCLE or Component.ROUNDRECT. */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        check();
        this.graphStyle = style;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        check();
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        check();
        components.add(component);
        return this;
    }

    /** Builds the guide; the builder cannot be changed afterwards. */
    public Guide createGuide() {
        check();
        built = true;
        return new Guide(this);
    }

    private void check() {
        if (built) {
            throw new IllegalStateException("Already created; the builder cannot be changed");
        }
    }
}
