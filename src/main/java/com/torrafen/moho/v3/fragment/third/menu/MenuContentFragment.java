/*
 * Shows the content for one menu entry. onCreate reads the menu name from the arguments, and the
 * title displays it. The next button asks the enclosing MenuFragment to show the fragment returned
 * by FragmentFactory.create(1). Transitions use a DefaultNoAnimator in place of the base class's
 * animator.
 */
package com.torrafen.moho.v3.fragment.third.menu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.fragment.FragmentFactory;
import com.torrafen.moho.v3.fragment.base.BaseFragment;
import com.torrafen.moho.v3.fragment.third.child.MenuFragment;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MenuContentFragment extends BaseFragment {

    private static final String ARG_MENU = "arg_menu";
    private String menuName;

    private TextView titleView;
    private Button nextButton;

    public static MenuContentFragment newInstance(String menuName) {
        Bundle args = new Bundle();
        args.putString(ARG_MENU, menuName);

        MenuContentFragment fragment = new MenuContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments menuName stays null, and the title then shows the text "null", because
        // string concatenation turns null into that word.
        Bundle arg = getArguments();
        if (arg != null) {
            menuName = arg.getString(ARG_MENU);
        }
    }

    @Override
    protected FragmentAnimator onCreateFragmentAnimator() {

        return new DefaultNoAnimator();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        titleView = (TextView) view.findViewById(R.id.tv_title);
        nextButton = (Button) view.findViewById(R.id.btn_next);

        // initViews runs from onCreateView, after onCreate has set menuName, so the name is
        // available here.
        titleView.setText("Fragment内容:\n" + menuName);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click does nothing unless getParentFragment() is a MenuFragment; the check also guards the
                // cast on the next line.
                if (getParentFragment() instanceof MenuFragment) {
                    MenuFragment menuFragment = (MenuFragment) getParentFragment();
                    menuFragment.showContent(FragmentFactory.create(1));
                }
            }
        });
    }


    /**
     * Back presses are handled exactly as BaseFragment handles them.
     */
    @Override
    public boolean onBackPressedSupport() {

        return super.onBackPressedSupport();

    }
}
