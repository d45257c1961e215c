// Stand-in for Fragmentation (me.yokeyword:fragmentation), not served: the fragment transactions
// and look-ups shared by SupportActivity and SupportFragment, on the support library's
// FragmentManager. Every fragment is added under its class name as tag; started fragments and
// root fragments go on the back stack, so a back-stack count of 1 means "only the root".
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class SupportHelper {

    private SupportHelper() {
    }

    static void loadRoot(FragmentManager fm, int containerId, SupportFragment to) {
        String tag = to.getClass().getName();
        fm.beginTransaction()
                .add(containerId, to, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            SupportFragment to = fragments[i];
            ft.add(containerId, to, to.getClass().getName());
            if (i != showPosition) {
                ft.hide(to);
            }
        }
        ft.commitAllowingStateLoss();
    }

    static void showHide(FragmentManager fm, SupportFragment show, SupportFragment hide) {
        if (show == hide) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction().show(show);
        if (hide == null) {
            for (Fragment f : fm.getFragments()) {
                if (f != null && f != show && f.getId() == show.getId()) {
                    ft.hide(f);
                }
            }
        } else {
            ft.hide(hide);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Adds {@code to} into the container of {@code from} and hides {@code from}; the back stack
     * entry reverses both.
     */
    static void start(FragmentManager fm, SupportFragment from, SupportFragment to, int requestCode) {
        SupportFragment top = getTopFragment(fm);
        if (top != null && top.getId() == from.getId()) {
            from = top;
        }
        String tag = to.getClass().getName();
        if (requestCode != Integer.MIN_VALUE) {
            to.setTargetFragment(from, requestCode);
        }
        fm.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(from.getId(), to, tag)
                .hide(from)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    static void pop(FragmentManager fm) {
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    /**
     * Pops every entry above the one named after {@code target}; with {@code includeTarget} that
     * one goes too.
     */
    static void popTo(FragmentManager fm, Class<?> target, boolean includeTarget) {
        if (fm == null) {
            return;
        }
        fm.popBackStack(target.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    /** Top visible SupportFragment of {@code fm}, or null. */
    public static SupportFragment getTopFragment(FragmentManager fm) {
        if (fm == null) {
            return null;
        }
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded()) {
                return (SupportFragment) f;
            }
        }
        return null;
    }

    /**
     * The fragment that gets the back press: from the top of {@code fm} the first shown, resumed
     * SupportFragment, and inside it the deepest such child.
     */
    static SupportFragment getActiveFragment(FragmentManager fm, SupportFragment parent) {
        if (fm == null) {
            return parent;
        }
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isResumed() && !f.isHidden() && f.getUserVisibleHint()) {
                return getActiveFragment(f.getChildFragmentManager(), (SupportFragment) f);
            }
        }
        return parent;
    }

    /** Asks {@code active} and then each of its parents; true once one consumes the press. */
    static boolean dispatchBackPressed(SupportFragment active) {
        if (active == null) {
            return false;
        }
        if (active.onBackPressedSupport()) {
            return true;
        }
        Fragment parent = active.getParentFragment();
        return parent instanceof SupportFragment && dispatchBackPressed((SupportFragment) parent);
    }

    @SuppressWarnings("unchecked")
    static <T extends SupportFragment> T findFragment(FragmentManager fm, Class<T> cls) {
        if (fm == null) {
            return null;
        }
        Fragment f = fm.findFragmentByTag(cls.getName());
        return cls.isInstance(f) ? (T) f : null;
    }

    static void hierarchy(FragmentManager fm, String indent, StringBuilder out) {
        if (fm == null) {
            return;
        }
        for (Fragment f : fm.getFragments()) {
            if (f == null) {
                continue;
            }
            out.append(indent).append(f.getClass().getSimpleName());
            if (f.isHidden()) {
                out.append(" (hidden)");
            }
            out.append('\n');
            if (f.isAdded()) {
                hierarchy(f.getChildFragmentManager(), indent + "    ", out);
            }
        }
    }

    public static void showSoftInput(final View view) {
        if (view == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        view.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
