// Stand-in for Fragmentation (me.yokeyword:fragmentation), not served: the fragment base with
// start/pop navigation, back-press handling, results between fragments, lazy init and
// visibility callbacks, on the support library 28 Fragment and FragmentManager.
package me.yokeyword.fragmentation;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment {
    private static final String STATE_RESULT_CODE = "fragmentation_state_result_code";
    private static final String STATE_RESULT_DATA = "fragmentation_state_result_data";

    protected SupportActivity _mActivity;

    private FragmentAnimator fragmentAnimator;
    private boolean lazyInited;
    private boolean supportVisible;
    private int resultCode = Activity.RESULT_CANCELED;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The library requires a SupportActivity host; this stand-in also lets other activities
        // host these fragments (then _mActivity stays null and the activity's animator is not used).
        if (context instanceof SupportActivity) {
            _mActivity = (SupportActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            resultCode = savedInstanceState.getInt(STATE_RESULT_CODE, Activity.RESULT_CANCELED);
            resultData = savedInstanceState.getBundle(STATE_RESULT_DATA);
        }
        fragmentAnimator = onCreateFragmentAnimator();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_RESULT_CODE, resultCode);
        if (resultData != null) {
            outState.putBundle(STATE_RESULT_DATA, resultData);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isHidden() && !lazyInited) {
            lazyInited = true;
            onLazyInitView(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(!isHidden() && getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !lazyInited) {
            lazyInited = true;
            onLazyInitView(null);
        }
        dispatchVisible(!hidden && isResumed());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchVisible(isVisibleToUser && !isHidden());
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }

    @Override
    public void onDestroy() {
        // A fragment opened with startForResult hands its result to the fragment that opened it
        // when it is removed (popped).
        Fragment target = getTargetFragment();
        if (isRemoving() && target instanceof SupportFragment) {
            ((SupportFragment) target).onFragmentResult(getTargetRequestCode(), resultCode, resultData);
        }
        super.onDestroy();
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        FragmentAnimator animator = getFragmentAnimator();
        if (animator == null || nextAnim != 0) {
            return super.onCreateAnimator(transit, enter, nextAnim);
        }
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            return animator.createAnimator(getView(), enter ? FragmentAnimator.ENTER : FragmentAnimator.EXIT);
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            return animator.createAnimator(getView(), enter ? FragmentAnimator.POP_ENTER : FragmentAnimator.POP_EXIT);
        }
        return null;
    }

    /** The animator for this fragment's transitions; by default the activity's. */
    protected FragmentAnimator onCreateFragmentAnimator() {
        return _mActivity == null ? null : _mActivity.getFragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    /** Called once, the first time the fragment is shown. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Called when the fragment becomes visible to the user (resumed and not hidden). */
    public void onSupportVisible() {
    }

    /** Called when the fragment stops being visible to the user. */
    public void onSupportInvisible() {
    }

    public final boolean isSupportVisible() {
        return supportVisible;
    }

    public boolean isSupportHidden() {
        return isHidden();
    }

    /**
     * Back press, asked first of the deepest shown fragment and then of its parents.
     *
     * @return true if this fragment consumed it
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Loads {@code toFragment} as the root of this fragment's child container. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        SupportHelper.loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        SupportHelper.loadMultipleRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows {@code showFragment} and hides {@code hideFragment} (or all its siblings if null). */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        android.support.v4.app.FragmentManager fm = showFragment.getFragmentManager();
        SupportHelper.showHide(fm != null ? fm : getChildFragmentManager(), showFragment, hideFragment);
    }

    public void showHideFragment(SupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    /** Opens {@code toFragment} over this one, in the same container. */
    public void start(SupportFragment toFragment) {
        SupportHelper.start(getFragmentManager(), this, toFragment, Integer.MIN_VALUE);
    }

    /** As start; when {@code toFragment} is popped this fragment gets onFragmentResult. */
    public void startForResult(SupportFragment toFragment, int requestCode) {
        SupportHelper.start(getFragmentManager(), this, toFragment, requestCode);
    }

    /** The result handed to the fragment that opened this one with startForResult. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Pops the top of the stack this fragment is in. */
    public void pop() {
        SupportHelper.pop(getFragmentManager());
    }

    /** Pops the top of this fragment's child stack. */
    public void popChild() {
        SupportHelper.pop(getChildFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportHelper.popTo(getFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportHelper.popTo(getChildFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public SupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getFragmentManager());
    }

    public SupportFragment getTopChildFragment() {
        return SupportHelper.getTopFragment(getChildFragmentManager());
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getFragmentManager(), fragmentClass);
    }

    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    protected void hideSoftInput() {
        View view = getView();
        if (view == null && _mActivity != null) {
            view = _mActivity.getWindow().getDecorView();
        }
        SupportHelper.hideSoftInput(view);
    }

    protected void showSoftInput(View view) {
        SupportHelper.showSoftInput(view);
    }
}
