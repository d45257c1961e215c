// Stand-in for Fragmentation (me.yokeyword:fragmentation), not served: the activity base that
// hosts SupportFragments. Back presses go first to the deepest shown fragment and its parents
// (onBackPressedSupport), then to the activity's onBackPressedSupport, which pops the fragment
// stack or, with only the root left, finishes.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator fragmentAnimator;

    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            onSupportCallback();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentAnimator = onCreateFragmentAnimator();
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onDestroy();
    }

    /** Called after each change of the activity's fragment back stack (start, pop). */
    public void onSupportCallback() {
    }

    /** The default animator of the fragments of this activity. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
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

    @Override
    public void onBackPressed() {
        SupportFragment active = SupportHelper.getActiveFragment(getSupportFragmentManager(), null);
        if (SupportHelper.dispatchBackPressed(active)) {
            return;
        }
        onBackPressedSupport();
    }

    /** Back press that no fragment consumed: pops the top fragment, or finishes at the root. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        SupportHelper.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        SupportHelper.loadMultipleRoot(getSupportFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        SupportHelper.showHide(getSupportFragmentManager(), showFragment, hideFragment);
    }

    public void showHideFragment(SupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    /** Opens {@code toFragment} over the top fragment of the activity. */
    public void start(SupportFragment toFragment) {
        SupportFragment top = getTopFragment();
        if (top == null) {
            throw new IllegalStateException("start() needs a root fragment; use loadRootFragment first");
        }
        top.start(toFragment);
    }

    public void pop() {
        SupportHelper.pop(getSupportFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportHelper.popTo(getSupportFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public SupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getSupportFragmentManager());
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    /** Writes the fragment tree (with child fragments) to the log. */
    public void logFragmentStackHierarchy(String tag) {
        Log.i(tag, fragmentStackHierarchy());
    }

    /** Shows the fragment tree in a dialog. */
    public void showFragmentStackHierarchyView() {
        TextView text = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(fragmentStackHierarchy());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        new AlertDialog.Builder(this)
                .setTitle("Fragment stack")
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private String fragmentStackHierarchy() {
        StringBuilder out = new StringBuilder();
        SupportHelper.hierarchy(getSupportFragmentManager(), "", out);
        return out.toString();
    }
}
