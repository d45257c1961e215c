/*
 * Shows a bottom-anchored sheet that shares content from the starting Intent to one of four social
 * platforms through the Umeng share SDK. onCreate first sizes and places the window, then binds
 * views and installs listeners, and only then fills the grid. The listeners read platformItems and
 * shareInfo, which setupContent assigns, but they run later, on user input. A grid tap starts a
 * ShareAction and, 500 ms later, returns RESULT_OK with "success" true and closes, without waiting
 * for the share's outcome. Touching the touch area or cancel closes with no result set.
 */
package com.torrafen.moho.v3.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrafen.moho.R;
import com.torrafen.moho.data.pojo.ShareInfo;
import com.torrafen.moho.data.pojo.SharePlatformItem;
import com.torrafen.moho.v3.activities.base.BaseActivity;
import com.torrafen.moho.v3.adapter.ShareAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogActivity extends BaseActivity {
    /**
     * Always this activity; it is used for the adapter, the share image and toasts, and is cast to
     * Activity for ShareAction.
     */
    private Context hostContext;
    private View rootView;
    private LayoutInflater layoutInflater;
    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.gv_share)
    GridView gv_share;

    @Bind(R.id.v_touch)
    View v_touch;
    /**
     * List order is grid order: onItemClick indexes this list by the tapped position.
     */
    private List<SharePlatformItem> platformItems;

    private ShareAdapter shareAdapter;

    private ShareInfo shareInfo;

    private ShareCallback callback;

    /**
     * A successful share is only logged, an error shows a short toast naming the platform, and a
     * cancel is ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(hostContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Adds no extras; callers must put "title" and a serializable "shareContent", otherwise the
     * title is blank and grid taps do nothing.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ShareDialogActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Zero decor padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.2f;
        lp.gravity = Gravity.BOTTOM;

        window.setBackgroundDrawableResource(R.color.rgb_transparent);

        // Applies the edited width, height, dim and bottom gravity to the window before content is
        // set.
        this.onWindowAttributesChanged(lp);
        // Touches outside the window close it; touches inside the touch area are handled in
        // setupListeners.
        this.setFinishOnTouchOutside(true);
        this.setContentView(R.layout.dialog_share);

        // Must run before initContext, because setupListeners dereferences gv_share and v_touch.
        ButterKnife.bind(this);
        initContext();
        setupContent();
    }

    private void initContext() {
        this.hostContext = this;
        setupListeners();
    }

    private void setupContent() {
        tv_title.setText(this.getIntent().getStringExtra("title"));

        // May be null; the tap handler then skips sharing and the dialog stays open.
        shareInfo = (ShareInfo) this.getIntent().getSerializableExtra("shareContent");
        platformItems = new ArrayList<>();
        // Each item carries the enum that onItemClick maps to an SDK platform.
        platformItems.add(new SharePlatformItem("微信", R.mipmap.icon_share_wechat, SharePlatformItem.Platform.WX));
        platformItems.add(new SharePlatformItem("微信朋友圈", R.mipmap.icon_share_friends, SharePlatformItem.Platform.WX_MOMENT));
        platformItems.add(new SharePlatformItem("QQ", R.mipmap.icon_share_qq, SharePlatformItem.Platform.QQ));
        platformItems.add(new SharePlatformItem("QQ空间", R.mipmap.icon_share_qzone, SharePlatformItem.Platform.QZONE));

        shareAdapter = new ShareAdapter(hostContext, platformItems);
        gv_share.setAdapter(shareAdapter);
    }

    private void setupListeners() {
        gv_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (shareInfo != null) {
                        UMImage image = new UMImage(hostContext, shareInfo.getPicUrl());
                        String targetUrl = shareInfo.getLinkUrl();
                        // Falls back to WeChat if the enum holds a value not handled below.
                        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
                        switch (platformItems.get(position).getPlatform()) {
                            case WX:
                                platform = SHARE_MEDIA.WEIXIN;
                                break;
                            case WX_MOMENT:
                                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                                break;
                            case QQ:
                                platform = SHARE_MEDIA.QQ;
                                break;
                            case QZONE:
                                platform = SHARE_MEDIA.QZONE;
                                break;
                            default:
                                break;
                        }
                        new ShareAction((Activity) hostContext)
                                .setPlatform(platform)
                                .setCallback(shareListener)
                                .withMedia(image)
                                .withText(shareInfo.getContent())
                                .withTargetUrl(targetUrl)
                                .withTitle(shareInfo.getTitle())
                                .share();
                        // The Handler is created on the UI thread, so the result and finish run
                        // there after 500 ms, regardless of what shareListener later reports.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.putExtra("success",true);
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        },500);
                    }
                } catch (Exception e) {
                    // Any exception while building the share is only printed, and the dialog stays
                    // open.
                    e.printStackTrace();
                }
            }
        });
        v_touch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch event, including the first down, closes the dialog; returning false
                // does not consume it.
                finish();
                return false;
            }
        });
    }

    /**
     * Stores the callback in the callback field.
     */
    public void setCallback2(ShareCallback callback) {
        this.callback = callback;
    }

    public interface ShareCallback {
        void onShareFinished();
    }

    @OnClick(R.id.tv_cancel)
    public void onClick(View view) {
        // Only the cancel view is bound to this handler.
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK receive results from the platform apps so that shareListener is
        // called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
