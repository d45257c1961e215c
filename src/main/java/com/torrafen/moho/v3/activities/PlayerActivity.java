/*
 * Hosts a video detail screen as four tabs in a ViewPager: description, director room, chat room
 * and recommendations. All four are built from the DiscoverColumnItem passed in the launching
 * intent. onCreate binds the views, sets up the pager and the tab strip, and moves an indicator
 * image under the tabs while swiping. It then registers a broadcast receiver. On operation 1 with
 * a video extra, that receiver finishes this screen and opens a new one for the given video. The
 * receiver is unregistered in onDestroy. Activity results with request codes 101 and 102 are
 * passed on to the description fragment.
 */
package com.torrafen.moho.v3.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.network.api.ApiService;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.tools.DensityUtils;
import com.torrafen.moho.common.tools.ScreenUtils;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.data.pojo.DiscoverColumnItem;
import com.torrafen.moho.v3.activities.base.BaseActivity;
import com.torrafen.moho.v3.fragment.base.BaseFragment;
import com.torrafen.moho.v3.fragment.video.ChatRoomFragment;
import com.torrafen.moho.v3.fragment.video.VideoDescFragment;
import com.torrafen.moho.v3.fragment.video.VideoRecommendFragment;
import com.torrafen.moho.v3.receiver.ReceiverRegistrar;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;


public class PlayerActivity extends BaseActivity {

    /**
     * Intent key under which newIntent stores the serializable video and initViewPager reads it
     * back.
     */
    private static final String EXTRA_VIDEO_REPOSITORY = "EXTRA_REPOSITORY";

    private static final String TAG = PlayerActivity.class.getSimpleName();

    private Context context;


    private DiscoverColumnItem video;

    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.iv_tab_item)
    ImageView iv_tab_item;
    private LinearLayout.LayoutParams indicatorParams;

    public ReceiverRegistrar receiver;

    public static Intent newIntent(Context context, DiscoverColumnItem video) {
        Intent i = new Intent(context, PlayerActivity.class);
        i.putExtra(EXTRA_VIDEO_REPOSITORY, video);
        return i;
    }

    private static Handler handler;

    public static class EmptyState {
    }

    /**
     * A mutable box around one boolean; the no-argument constructor starts it at false.
     */
    public static class BooleanHolder {
        private boolean flag;

        public BooleanHolder() {
            this.flag = false;
        }

        public BooleanHolder(boolean flag) {
            this.flag = flag;
        }

        public boolean getFlag() {
            return this.flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }


    /**
     * A mutable box around one long; the no-argument constructor starts it at 0.
     */
    public static class LongHolder {
        private long value = 0L;

        public LongHolder() {
            this.value = 0L;
        }

        public LongHolder(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }

        public void setValue(long value) {
            this.value = value;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_detail_activity);
        ButterKnife.bind(this);
        // initViewPager must run before registerReceiver because it sets context, which the
        // receiver registration uses.
        initViewPager();

        registerReceiver();
    }

    /**
     * Set in initViewPager and read by the page-scroll listener to place the tab indicator.
     */
    int indicatorOffset = 0;
    int tabWidth = 0;
    int toolbarHeight = 0;


    private void initViewPager() {
        context = this;

        toolbarHeight = DensityUtils.dp2px(this, 56.0f);
        // Four tabs share the screen width equally, so each tab is a quarter of it.
        tabWidth = ((ScreenUtils.getScreenWidth(context)) / 4);
        // Every page fragment is built from this item; without the extra it is null.
        video = (DiscoverColumnItem) getIntent().getSerializableExtra(EXTRA_VIDEO_REPOSITORY);

        indicatorParams = (LinearLayout.LayoutParams) iv_tab_item.getLayoutParams();
        // With four pages, a limit of 4 keeps all the other pages alive, so no fragment is torn
        // down while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator moves one tab width (a quarter of the screen) while the page
                // scrolls one screen width, hence the division by 4. For example, on a 1080 px
                // screen at density 3: tabWidth is 270 and toolbarHeight is 168, so the offset is
                // 51. Halfway from page 0, positionOffsetPixels is 540 and the leftMargin becomes
                // 135 + 51 = 186. Position 3 has no branch, so the margin set for the last page is
                // kept.
                indicatorOffset = ((tabWidth - toolbarHeight) / 2);
                if (position == 0) {
                    indicatorParams.leftMargin = (positionOffsetPixels / 4) + indicatorOffset;
                }else if (position == 1) {
                    indicatorParams.leftMargin = (positionOffsetPixels / 4) + tabWidth + indicatorOffset;
                }else if (position == 2) {
                    indicatorParams.leftMargin = (positionOffsetPixels / 4) + tabWidth * 2 + indicatorOffset;
                }
                iv_tab_item.setLayoutParams(indicatorParams);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // FragmentPagerAdapter calls getItem only when it has to create a page's fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public Fragment getItem(int position) {

                BaseFragment fragment = null;
                ChatRoomFragment vf;
                switch (position) {
                    case 0:
                        // Kept in a field so onActivityResult can pass results to it; it is set
                        // only when this adapter creates the fragment.
                        detailFragment = VideoDescFragment.newInstance(position, video);
                        fragment = detailFragment;
                        break;
                    case 1:
                        vf = ChatRoomFragment.newInstance(position, video);
                        fragment = vf;
                        // Pages 1 and 2 use the same fragment class and differ only in the room
                        // mode set here.
                        vf.setMode(ChatRoomFragment.RoomType.DIRECTOR);
                        break;
                    case 2:
                        vf = ChatRoomFragment.newInstance(position, video);
                        fragment = vf;
                        vf.setMode(ChatRoomFragment.RoomType.CHAT);
                        break;
                    default:
                        // Position 3 is the only case left and loads recommendations by the
                        // video's vId.
                        fragment = VideoRecommendFragment.newInstance(3, video.vId);
                        break;
                }
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String title;
                switch (position) {
                    case 0:
                        title = getString(R.string.torrafen_video_desc);
                        break;
                    case 1:
                        title = getString(R.string.torrafen_video_zhibojian);
                        break;
                    case 2:
                        title = getString(R.string.torrafen_video_chat);
                        break;
                    default:
                        title = getString(R.string.torrafen_video_recommend);
                        break;

                }
                return title;
            }
        });
        // The tab labels come from getPageTitle above.
        tabs.setupWithViewPager(viewPager);
    }

    private VideoDescFragment detailFragment;

    private void registerReceiver() {
        receiver = new ReceiverRegistrar(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The operation defaults to -1 when missing, which falls to default and is
                // ignored.
                int operate = intent.getIntExtra("torrafen_system_operation_response", -1);
                switch (operate) {
                    case 1:
                        DiscoverColumnItem video = (DiscoverColumnItem) intent.getSerializableExtra("video");
                        if (video != null) {
                            // This screen closes and a fresh one is started for the received
                            // video. It uses the receiver's context, and only when the video extra
                            // is present.
                            finish();
                            context.startActivity(PlayerActivity.newIntent(context, video));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // The null check covers a receiver that was never created.
            receiver.unregister();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /*
    * 加载节目信息
    * */
    private void loadVideoInfo() {
        // A logged-in user's token is sent with the visit; otherwise the anonymous endpoint is
        // called with just the video id.
        final User user = (User) App.getInstance().getUserObservable().getValue();
        ApiService service = ApiClient.getService();
        final Observable<ResultData<String>> visitObservable = user != null ?
                service.visitProgramWithToken(user.token, video.vId) :
                service.visitProgram(video.vId);

        Subscription s = visitObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PlayerActivity::handleVideoResult, this::handleError);
        getCompositeSubscription().add(s);
    }

    /*
        * 处理加载结果
        * */
    static void handleVideoResult(ResultData data) {
        if (data.code == 1) {


        }
    }


    /*
    * 处理加载异常
    * */
    final void handleError(Throwable error) {
        // Passes the error to BaseActivity's loadError without a custom message.
        loadError(error);
    }

    // Toggles immersive mode on or off.
    public void toggleImmersiveMode() {
        // Immersive mode counts as on when the IMMERSIVE_STICKY bit is already set in the current
        // flags. Each XOR then flips its flag, so flags that are set get cleared and cleared flags
        // get set. The navigation, fullscreen and sticky flags are each applied only from API 14,
        // 16 and 18 upward.
        int flag = getWindow().getDecorView().getSystemUiVisibility();
        boolean value = (flag | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == flag;
        if (value) {
            Log.i(TAG, "Turning immersive mode mode off. ");
        } else {
            Log.i(TAG, "Turning immersive mode mode on.");
        }

        int newFlag = flag;
        if (Build.VERSION.SDK_INT >= 14) {
            newFlag ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= 16) {
            newFlag ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= 18) {
            newFlag ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(newFlag);
    }

    /**
     * Replaces all system UI flags rather than adding to them. API 19 and up gets immersive,
     * fullscreen and hidden navigation; older versions hide only the navigation bar.
     */
    Runnable hideSystemUiRunnable = new Runnable() {
        @Override
        public void run() {
            int newFlag = Build.VERSION.SDK_INT >= 19
                    ? View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            getWindow().getDecorView().setSystemUiVisibility(newFlag);

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is only logged and is not forwarded.
        if(data != null) {
            switch (requestCode) {
                // Both request codes go to the description fragment; nothing is forwarded when
                // getItem has not created it.
                case 101:
                    if(detailFragment != null){
                        detailFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case 102:
                    if(detailFragment != null){
                        detailFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                default:
                    break;
            }

        } else {
            Log.d("tag", "data null");
        }
    }


}
