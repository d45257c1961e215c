/*
 * Lets the user join a class with a six-character invite code. Each edit that leaves exactly six
 * trimmed characters looks the class up and shows its provider, school and class name in
 * classInfoView, and tapping create checks the code again and sends the join request. Both
 * requests run on the io scheduler and deliver on the main thread to the handle methods through
 * the small Action1 wrapper classes, and every handler closes the loading indicator. A successful
 * join sends a broadcast and leaves the screen. The entrance animation starts when the views bind,
 * and canAnimate, set 500 ms later, gates a one-shot exit animation.
 */
package com.torrafen.moho.v3.fragment.first.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.common.tools.ToastUtils;
import com.torrafen.moho.data.pojo.ClassItem;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.SchoolItem;
import com.torrafen.moho.v3.fragment.base.ToolbarBackFragment;

public class JoinClassFragment extends ToolbarBackFragment implements View.OnClickListener {
    /**
     * Length in milliseconds shared by the entrance and exit animations.
     */
    private final int animDuration = 300;
    /**
     * Stays false until 500 ms after the views bind, which is longer than the 300 ms entrance, so
     * the exit cannot start during the entrance. playExitAnimation clears it again.
     */
    private boolean canAnimate = false;

    private Context context;
    private ImageView cancelButton;
    private EditText inviteCodeInput;
    private TextView createButton;
    private RelativeLayout container;
    private TextView classInfoView;

    private float scrollOffset = 0.0f;

    /**
     * Latest class lookup, kept so that a new lookup can cancel one still in flight; otherwise an
     * older answer could arrive later and overwrite classInfoView.
     */
    private rx.Subscription classInfoSubscription;

    public static JoinClassFragment newInstance() {
        JoinClassFragment fragment = new JoinClassFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v3_fragment_join_class, container, false);

        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        context = getContext();
        cancelButton = (ImageView) view.findViewById(R.id.iv_cancel);
        inviteCodeInput = (EditText) view.findViewById(R.id.et_invite_code);
        createButton = (TextView) view.findViewById(R.id.tv_create);
        container = (RelativeLayout) view.findViewById(R.id.rl_container);
        classInfoView = (TextView) view.findViewById(R.id.tv_class_info);

        playEntranceAnimation();
        // The Handler posts to the thread running onCreateView. The 500 ms delay outlasts the 300
        // ms entrance animation before canAnimate turns on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canAnimate = true;
            }
        }, 500L);

        setListeners();
    }

    private void setListeners() {
        cancelButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        inviteCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs after every edit, deletions included, and only a trimmed length of
                // exactly 6 starts a lookup. For example, ' ab12cd ' queries 'ab12cd', while five
                // or seven characters leave classInfoView showing the last result.
                String inputCode = inviteCodeInput.getText().toString().trim();
                if (inputCode.length() == 6) {
                    queryClassInfo(inputCode);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel: {
                _mActivity.onBackPressed();
                break;
            }

            case R.id.tv_create: {
                submitInviteCode();

                break;
            }

            default:
                break;
        }
    }

    private void submitInviteCode() {
        String inviteCode = inviteCodeInput.getText().toString().trim();
        // An empty code and any length other than 6 get separate toasts and return before any
        // request is made; for example, 'abc' shows the six-character prompt. The keyboard is
        // hidden only for a valid code.
        if (inviteCode.length() == 0) {
            Toast.makeText(getContext(), "请输入邀请码", Toast.LENGTH_SHORT).show();
            return;
        } else if (inviteCode.length() != 6) {
            Toast.makeText(getContext(), "请输入6位邀请码", Toast.LENGTH_SHORT).show();
            return;
        }

        hideKeyboard(inviteCodeInput);

        joinClass(inviteCode);
    }

    private void joinClass(String inviteCode) {
        // Sends the user's token, the code and the literal 'user', and delivers on the main thread
        // because the handlers touch views. The returned Subscription replaces whatever the
        // inherited subscription field held, including a lookup.
        subscription = ApiClient.getService()
                .joinClass(getUser().token, inviteCode, "user")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(JoinClassSuccessAction.create(this), JoinClassFailureAction.create(this));
    }

    final void handleJoinResult(ResultData resultData) {
        // A code of 1 is the only success case. Any other code shows the server's msg and keeps
        // the screen open, and both branches then close the loading indicator.
        if (resultData.code == 1) {
            Toast.makeText(context, "加入班级成功", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent();
            // The broadcast uses the same string as action and extra key, with the int 7, and is
            // sent before going back.
            intent.setAction("torrafen_system_operation_response");
            intent.putExtra("torrafen_system_operation_response", 7);
            getContext().sendBroadcast(intent);

            _mActivity.onBackPressed();
        } else {
            Toast.makeText(context, resultData.msg, Toast.LENGTH_SHORT).show();
        }

        dismissLoading();
    }

    final void handleJoinError(Throwable throwable) {
        // Closes the loading indicator, logs the trace and shows a generic failure toast. The code
        // field keeps its text.
        dismissLoading();
        throwable.printStackTrace();

        Toast.makeText(context, "加入班级失败", Toast.LENGTH_SHORT).show();
    }

    private void queryClassInfo(String inviteCode) {
        showLoading("");

        // Cancelling the previous lookup means only the newest code's answer reaches
        // handleClassInfo. On the first lookup the field is still null.
        if (classInfoSubscription != null) {
            classInfoSubscription.unsubscribe();
        }
        classInfoSubscription = ApiClient.getService()
                .getClassInfoByCode(getUser().token, inviteCode)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(QueryClassSuccessAction.create(this), QueryClassFailureAction.create(this));
        subscription = classInfoSubscription;
    }

    final void handleClassInfo(ResultData resultData) {
        if (resultData.code == 1) {
            // On success, data is cast to ClassItem, which fails for any other type. The label is
            // provider name, a space, school name, a line break, then class name, so 'P', 'S' and
            // 'C' give 'P S' over 'C'.
            ClassItem classItem = (ClassItem) resultData.data;
            SchoolItem schoolItem = classItem.getSchoolItem();
            String classInfo = schoolItem.getProvider().getProviderName() + " " + schoolItem.getSchoolName() + "\n" + classItem.getcName();
            classInfoView.setText(classInfo);
        } else {
            // Any other code clears the label so that the previous class is not left showing for a
            // wrong code.
            classInfoView.setText("");
            ToastUtils.showShortToast("邀请码不正确");
        }

        dismissLoading();
    }

    final void handleClassInfoError(Throwable throwable) {
        dismissLoading();
        ToastUtils.showShortToast("获取班级信息失败");

        throwable.printStackTrace();
    }

    private void playEntranceAnimation() {
        com.nineoldandroids.animation.AnimatorSet animSet = new com.nineoldandroids.animation.AnimatorSet();

        // All five animations play together over animDuration. The container fades in from 0.25
        // alpha, while the cancel button grows from 0.1 scale, fades in from 0.3 and turns from
        // -135 degrees to 0.
        com.nineoldandroids.animation.ObjectAnimator containerAlphaAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(container, "alpha", new float[]{0.25f, 1.0f});
        com.nineoldandroids.animation.ObjectAnimator cancelScaleXAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(cancelButton, "scaleX", new float[]{0.1f, 1.0f});
        com.nineoldandroids.animation.ObjectAnimator cancelScaleYAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(cancelButton, "scaleY", new float[]{0.1f, 1.0f});
        com.nineoldandroids.animation.ObjectAnimator cancelAlphaAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(cancelButton, "alpha", new float[]{0.3f, 1.0f});
        com.nineoldandroids.animation.ObjectAnimator cancelRotateAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(cancelButton, "rotation", new float[]{-135.0f, 0.0f});

        animSet.playTogether(containerAlphaAnim, cancelScaleXAnim, cancelScaleYAnim, cancelAlphaAnim, cancelRotateAnim);
        animSet.setDuration(animDuration);
        animSet.start();
    }

    private void playExitAnimation() {
        // Does nothing while canAnimate is false, that is, in the first 500 ms and after a
        // previous exit. Otherwise it mirrors the entrance, except that the container fades only
        // to 0.65 and the button ends at 0.1 scale, 0.1 alpha and -135 degrees.
        if (canAnimate) {
            com.nineoldandroids.animation.AnimatorSet animSet = new com.nineoldandroids.animation.AnimatorSet();

            com.nineoldandroids.animation.ObjectAnimator containerAlphaAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(container, "alpha", new float[]{1.0f, 0.65f});
            com.nineoldandroids.animation.ObjectAnimator cancelScaleXAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(cancelButton, "scaleX", new float[]{1.0f, 0.1f});
            com.nineoldandroids.animation.ObjectAnimator cancelScaleYAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(cancelButton, "scaleY", new float[]{1.0f, 0.1f});
            com.nineoldandroids.animation.ObjectAnimator cancelAlphaAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(cancelButton, "alpha", new float[]{1.0f, 0.1f});
            com.nineoldandroids.animation.ObjectAnimator cancelRotateAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(cancelButton, "rotation", new float[]{0.0f, -135.0f});

            animSet.playTogether(containerAlphaAnim, cancelScaleXAnim, cancelScaleYAnim, cancelAlphaAnim, cancelRotateAnim);
            animSet.setDuration(animDuration);
            animSet.start();

            // Cleared so that repeated calls do not restart the exit. Only the delayed runnable in
            // bindViews sets it true.
            canAnimate = false;
        }
    }
}
