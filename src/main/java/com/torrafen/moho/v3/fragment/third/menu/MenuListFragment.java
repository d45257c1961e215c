/*
 * Shows a list of menu names and keeps one of them highlighted. Tapping a different row highlights
 * it and asks the parent MenuFragment to show a MenuContentFragment for that name. onCreate reads
 * the names from the arguments and onCreateView finds the RecyclerView. onActivityCreated then
 * sets up the adapter, the click handling and the first selection. The selected index is saved
 * with the instance state, so after re-creation the same row is highlighted again.
 */
package com.torrafen.moho.v3.fragment.third.menu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.adapter.MenuAdapter;
import com.torrafen.moho.v3.fragment.base.BaseFragment;
import com.torrafen.moho.v3.fragment.third.child.MenuFragment;
import com.torrafen.moho.v3.listener.ItemClickListener;

import java.util.ArrayList;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MenuListFragment extends BaseFragment {

    private static final String ARG_MENUS = "arg_menus";
    /**
     * Bundle key under which selectedPosition survives re-creation.
     */
    private static final String SAVE_STATE_POSITION = "save_state_position";


    private ArrayList<String> menus;
    private RecyclerView recyclerView;
    /**
     * -1 means nothing is selected yet. onActivityCreated() always overwrites it, and the click listener only
     * exists after that.
     */
    private int selectedPosition = -1;
    private MenuAdapter adapter;

    public static MenuListFragment newInstance(ArrayList<String> menus) {
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_MENUS, menus);
        MenuListFragment fragment = new MenuListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null)
            menus = args.getStringArrayList(ARG_MENUS);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_menu, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected FragmentAnimator onCreateFragmentAnimator() {

        return new DefaultNoAnimator();
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recy);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager llm = new LinearLayoutManager(_mActivity);

        recyclerView.setLayoutManager(llm);
        adapter = new MenuAdapter(_mActivity);
        recyclerView.setAdapter(adapter);
        // The adapter gets the same list that selectItem later indexes, so row positions map
        // directly to menus.
        adapter.setItems(menus);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view1, RecyclerView.ViewHolder holder) {
                selectItem(position);
            }
        });
        // A restore brings back the saved index, and a fresh start highlights row 0. Neither
        // branch calls showContent, which only selectItem does.
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent, which matches the fresh-start default.
            selectedPosition = savedInstanceState.getInt(SAVE_STATE_POSITION);
            adapter.select(selectedPosition);
        } else {
            selectedPosition = 0;
            adapter.select(selectedPosition);
        }
    }

    /**
     * Tapping the row that is already selected does nothing, so its content is not rebuilt. For
     * example, with row 2 selected, tapping 2 returns at once, while tapping 4 sets
     * selectedPosition to 4, highlights that row and shows the content for menus.get(4).
     */
    private void selectItem(int position) {
        if (position != selectedPosition){
            selectedPosition = position;
            adapter.select(position);
            // The cast on getParentFragment() below assumes this list sits inside a MenuFragment.
            MenuContentFragment fragment = MenuContentFragment.newInstance(menus.get(position));

            ((MenuFragment)getParentFragment()).showContent(fragment);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // The index written here is read back in onActivityCreated when the fragment is
        // re-created.
        outState.putInt(SAVE_STATE_POSITION, selectedPosition);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is cleared after super.onDestroyView() so the RecyclerView no longer holds it.
        recyclerView.setAdapter(null);
    }
}
