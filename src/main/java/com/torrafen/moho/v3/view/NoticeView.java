/*
 * Shows or hides an overlay made of an image and a message inside a RelativeLayout, with the image
 * picked from three state constants. The child views are bound when inflation finishes and
 * released on detach. The view must therefore be inflated from XML and attached before showNotice
 * or hideNotice is called.
 */
package com.torrafen.moho.v3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class NoticeView extends RelativeLayout {

    public static final int STATE_CRYING = 0;
    public static final int STATE_SMILE = 1;
    public static final int STATE_NORMAL = 2;

    @Bind(R.id.iv_notice)
    ImageView iv_notice;

    @Bind( R.id.tv_notice)
    TextView tv_notice;

    @Bind( R.id.rl_notice_container)
    RelativeLayout rl_notice_container;

    private Context context;

    public NoticeView(Context context) {
        super(context);
        this.context = context;
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this the bound fields are null, and onFinishInflate is the only place that binds
        // them.
        ButterKnife.unbind(this);
    }

    /**
     * noticeMsg must not be null; an empty message falls back to R.string.torrafen_get_error. A
     * state other than the three constants leaves imgRes at 0, which clears the image.
     */
    public void showNotice(int state, String noticeMsg) {
        int imgRes = 0;
        switch (state) {
            case STATE_CRYING:
                imgRes = R.mipmap.img_notice_crying;
                break;
            case STATE_SMILE:
                imgRes = R.mipmap.img_notice_smile;
                break;
            case STATE_NORMAL:
                imgRes = R.mipmap.img_notice_normal;
                break;
        }

        iv_notice.setImageResource(imgRes);

        if (noticeMsg.isEmpty()) {
            noticeMsg = context.getString(R.string.torrafen_get_error);
        }

        tv_notice.setText(noticeMsg);

        // Visibility is set only on the container. hideNotice's GONE also removes it from layout,
        // while the image and text keep their last values until the next showNotice.
        rl_notice_container.setVisibility(VISIBLE);
    }

    public void hideNotice() {
        rl_notice_container.setVisibility(GONE);
    }
}
