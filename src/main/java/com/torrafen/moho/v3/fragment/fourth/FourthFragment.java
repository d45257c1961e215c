/*
 * Tab container fragment: onCreateView inflates its layout and, only on a fresh creation, loads
 * MeFragment as the root child inside fl_first_container. When the fragment is recreated from
 * saved state, the child restored by the fragment manager is kept, so no second root is added.
 * loadData and onResume add no behaviour of their own.
 */
package com.torrafen.moho.v3.fragment.fourth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.fragment.base.BackToFirstFragment;
import com.torrafen.moho.v3.fragment.fourth.child.MeFragment;

public class FourthFragment extends BackToFirstFragment{


   /**
    * An empty Bundle is set so that getArguments is non-null for code that reads it.
    */
   public static FourthFragment newInstance() {

      Bundle args = new Bundle();
      FourthFragment fragment = new FourthFragment();
      fragment.setArguments(args);
      return fragment;
   }



   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.v3_fragment_fourth, container, false);
      addChildFragment(savedInstanceState);
      return v;
   }


   private void addChildFragment(Bundle savedInstanceState){
      // A non-null state means the child fragment is restored automatically, and loading
      // MeFragment again here would stack a duplicate root.
      if (savedInstanceState == null){
         loadRootFragment(R.id.fl_first_container, MeFragment.newInstance());
      }
   }






   @Override protected void loadData(@Nullable Bundle mBundle) {

   }

   @Override public void onResume() {
      super.onResume();
   }
}
