/*
 * Builds the overlay view for a guide step chosen by a type string, and reports placement values
 * keyed by the same string. getView inflates an arrow and a text, then repositions, flips and
 * labels them per type. The other four methods return a fixed number or a size derived from sp or
 * screen width. Any unmatched type keeps the inflated layout as it is, sets no text and returns 0
 * from every placement method.
 */
package com.torrafen.moho.utils;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lengyue.guideview.Component;
import com.torrafen.moho.R;

public class GuideLayerProvider implements Component {

    /**
     * These three fields are reassigned on every getView call, so they always refer to the most
     * recently inflated overlay.
     */
    private ImageView arrowImage;
    private TextView infoText;
    private RelativeLayout rootView;
    /**
     * A null value makes every switch on it throw NullPointerException, because Java string
     * switches call hashCode.
     */
    String guideType;

    public GuideLayerProvider(String guideType) {
        this.guideType = guideType;
    }

    @Override
    public View getView(LayoutInflater inflater) {

        // Inflated with no parent, so the root's own layout attributes from XML are not applied
        // until the view is added somewhere.
        rootView = (RelativeLayout) inflater.inflate(R.layout.layer_frends, null);
        infoText = (TextView) rootView.findViewById(R.id.text_info);
        arrowImage = (ImageView) rootView.findViewById(R.id.image_arrow);

        switch (guideType) {
            case "HOME_INDEX":

                // HOME_INDEX pins the arrow to the parent's end edge. API 17 and later use the
                // RTL-aware END rule, and older devices use RIGHT.
                RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if (Build.VERSION.SDK_INT >= 17) {
                    arrowParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                } else {
                    arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                arrowImage.setLayoutParams(arrowParams);

                // The text's end edge lines up with the arrow, and the text sits below it, so it
                // hangs under the arrow on the same side.
                RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if (Build.VERSION.SDK_INT >= 17) {
                    infoParams.addRule(RelativeLayout.ALIGN_END, R.id.image_arrow);
                } else {
                    infoParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.image_arrow);
                }
                infoParams.addRule(RelativeLayout.BELOW, R.id.image_arrow);
                infoText.setLayoutParams(infoParams);

                // Rotating from 0 to 180 about the Y axis over 1 ms mirrors the arrow
                // horizontally, effectively at once.
                ObjectAnimator.ofFloat(arrowImage, "rotationY", 0, 180).setDuration(1)
                        .start();
                infoText.setText("点击此处，查看更多亲子体验呦！");
                break;
            // Only the text changes here, so the arrow and text keep their positions from the XML
            // layout.
            case "JOIN_CLASS_FIRST":
                infoText.setText("快联系班主任，\n加入班级！");
                break;
            case "LET_ME":
                // LET_ME puts the arrow at the bottom and the text above it.
                RelativeLayout.LayoutParams arrowParamsSay = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                arrowParamsSay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                arrowImage.setLayoutParams(arrowParamsSay);

                RelativeLayout.LayoutParams infoParamsSay = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                infoParamsSay.addRule(RelativeLayout.ABOVE, R.id.image_arrow);
                infoText.setLayoutParams(infoParamsSay);

                infoText.setText(" 点击 “让我来！”  \n展示自我风采吧");
                // The X-axis rotation flips the arrow upside down over 50 ms so it points
                // downward.
                ObjectAnimator.ofFloat(arrowImage, "rotationX", 0, 180).setDuration(50)
                        .start();
                break;
            case "TASK_HEADER":
                infoText.setText("亲子协力，互相进步\n点击查看详情！");
                break;

        }
        return rootView;
    }

    /**
     * Returns a fixed constant for each known type and 0 for anything else.
     */
    @Override
    public int getAnchor() {
        switch (guideType) {
            case "JOIN_CLASS_FIRST":
                return 4;
            case "LET_ME":
                return 2;
            case "TASK_HEADER":
                return 4;
            case "HOME_INDEX":
                return 4;
        }
        return 0;
    }

    @Override
    public int getFitPosition() {
        switch (guideType) {
            case "JOIN_CLASS_FIRST":
                return 16;
            case "LET_ME":
                return 32;
            case "TASK_HEADER":
                return 16;
            case "HOME_INDEX":
                return 48;
        }
        return 0;
    }

    /**
     * Offsets are in pixels. TASK_HEADER uses a third of the screen width, so 1080 px gives 360.
     * HOME_INDEX is negative, shifting the overlay the opposite way by 10 sp.
     */
    @Override
    public int getXOffset() {
        switch (guideType) {
            case "JOIN_CLASS_FIRST":
                return (int) ViewUtils.spToPx(30);
            case "LET_ME":
                return 0;
            case "TASK_HEADER":
                return ViewUtils.getScreenWidth() / 3;
            case "HOME_INDEX":
                return -(int) ViewUtils.spToPx(10);
        }
        return 0;
    }

    /**
     * HOME_INDEX is not listed here, so it falls through to 0 like an unknown type.
     */
    @Override
    public int getYOffset() {
        switch (guideType) {
            case "JOIN_CLASS_FIRST":
                return (int) ViewUtils.spToPx(5);
            case "LET_ME":
                return (int) ViewUtils.spToPx(10);
            case "TASK_HEADER":
                return (int) ViewUtils.spToPx(-15);
        }
        return 0;
    }
}
