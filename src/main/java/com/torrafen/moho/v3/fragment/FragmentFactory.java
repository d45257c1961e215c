package com.torrafen.moho.v3.fragment;

import com.torrafen.moho.v3.fragment.third.menu.MenuContentFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Makes the content fragments of the third tab's menu: one MenuContentFragment per menu entry.
 */
public class FragmentFactory {
    private static final List<String> MENUS = Arrays.asList("菜单1", "菜单2", "菜单3", "菜单4", "菜单5");

    private FragmentFactory() {
    }

    /** The menu entries, in order. */
    public static ArrayList<String> menus() {
        return new ArrayList<>(MENUS);
    }

    /**
     * The content for menu entry {@code position}; positions past the end wrap around.
     */
    public static SupportFragment create(int position) {
        int index = Math.abs(position) % MENUS.size();
        return MenuContentFragment.newInstance(MENUS.get(index));
    }
}
