// Stand-in for the GuideView library (com.lengyue.guideview), not served: a view shown next to the
// highlighted target of a Guide.
package com.lengyue.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    /** Anchors: on which side of the target the view sits. */
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    /** Fit positions: how the view lines up with the target along that side. */
    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    /** Highlight shapes (GuideBuilder.setHighTargetGraphStyle). */
    int CIRCLE = 0;
    int ROUNDRECT = 1;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
