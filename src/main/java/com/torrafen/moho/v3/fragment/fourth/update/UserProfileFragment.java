/*
 * Data-binding presenter for the profile screen. It exposes the app-wide observable user and fixed
 * row titles through getters. Clicks on profile rows either post a FragmentHolder on the default
 * EventBus, for the personal and settings screens, or start an activity, for task history,
 * classroom and messages. The constructor registers with EventBus and onDestroy unregisters, so
 * each instance must be destroyed for the bus to drop it. Activity results with request code 102
 * only reset the navigation target.
 */
package com.torrafen.moho.v3.fragment.fourth.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.ObservableField;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torrafen.moho.R;
import com.torrafen.moho.base.App;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.v3.activities.MessageActivity;
import com.torrafen.moho.v3.activities.base2.BasePresenter;
import com.torrafen.moho.v3.event.FragmentHolder;
import com.torrafen.moho.v3.fragment.base.BaseFragment;
import com.torrafen.moho.v3.fragment.first.detail.TaskHistoryActivity;
import com.torrafen.moho.v3.fragment.fourth.child.MyClassActivity;
import com.torrafen.moho.v3.fragment.fourth.child.PersonalFragment;
import com.torrafen.moho.v3.fragment.fourth.child.SettingsFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserProfileFragment extends BasePresenter {

   /**
    * Used for strings and cast to Activity in onClick and toActivity calls, so it has to be an
    * Activity.
    */
   private Context context6;
   /**
    * Set back to DEFAULT after a successful result for request 102.
    */
   private NavTarget target = NavTarget.DEFAULT;

   /**
    * The App's shared observable, so a user change there reaches bound views without this class
    * doing anything.
    */
   public ObservableField<User> user;
   private NavListener listener;


   public UserProfileFragment(Context context, NavListener listener ) {
      context6 = context;
      user = App.getInstance().getObservableUser();
      this.listener = listener;

      // EventBus registration needs at least one @Subscribe method on the class, which the empty
      // onStartBrotherEvent provides.
      EventBus.getDefault().register(this);

   }

   public interface NavListener{
      void startForResult(Intent intent, int requestCode);
      void replaceChild(BaseFragment fragment);
   }

   public String getUserName(){
      // A null user shows the login notice instead of a name.
      return user.get() == null ? context6.getString(R.string.torrafen_me_login_notice) : user.get().username ;
   }

   public int getAvatarRes(){
      return R.mipmap.ic_avatar_v3;
   }
   public String getSubtitle(){
      return "";
   }
   public String getTaskTitle(){
      return context6.getString(R.string.torrafen_me_task);
   }
   public String getClassroomTitle(){
      return context6.getString(R.string.torrafen_me_classroom);
   }
   public String getMessageTitle(){
      return context6.getString(R.string.torrafen_me_message);
   }
   public String getSettingTitle(){
      return context6.getString(R.string.torrafen_me_setting);
   }

   public void onClick(View view){
      // On API 23 and above, every click first switches the window to a full-screen layout with a
      // light status bar, even for view ids the switch ignores.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
         ((Activity)context6).getWindow().getDecorView()
         .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

      switch (view.getId()){
            case R.id.rl_head_container:
               // The personal and settings screens are pushed as fragments through an EventBus
               // post rather than through the NavListener.
               EventBus.getDefault().post(new FragmentHolder(PersonalFragment.newInstance()));
               break;
            case R.id.rl_task:
               TaskHistoryActivity.start(toActivity(context6));
               break;
            case R.id.rl_classroom:
               MyClassActivity.start(toActivity(context6));
               break;
            case R.id.rl_message:
               MessageActivity.start(toActivity(context6));
               break;
            case R.id.rl_setting:
               EventBus.getDefault().post(new FragmentHolder(SettingsFragment.newInstance()));
               break;
      }

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // The listener is dropped and the bus unregistered, so neither keeps this presenter or its
      // callers alive after destruction.
      listener = null;
      EventBus.getDefault().unregister(this);
   }

   @BindingAdapter("avatar")
   public static void loadAvatar(ImageView imageView, Object obj) {
      Log.d("tag", "image loader :" + obj);
      // Loads only a non-null value with a non-empty string form; otherwise the ImageView is left
      // as it is, with no placeholder applied.
      if (obj != null && obj.toString().length() > 0) {
         Glide.with(App.getContext()).load(obj).centerCrop().placeholder(R.mipmap.ic_avatar_v3).error(R.mipmap.ic_avatar_v3).into(imageView);
      }
   }

   public void setListener(NavListener listener) {
      this.listener = listener;
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if(data != null){
         switch (requestCode){
            case 102:
               // Null data or a false or absent success flag leaves target unchanged; the inner
               // switch has no cases, so the only effect is the reset.
               if(data.getBooleanExtra("success", false)){
                  switch (target){
                  }
                  target = NavTarget.DEFAULT;
               }
               break;
         }
      }
   }



   /**
    * Empty handler that also receives this class's own FragmentHolder posts and does nothing with
    * them.
    */
   @Subscribe public void onStartBrotherEvent(FragmentHolder event) { }


   enum NavTarget{
      DEFAULT,
      AVATAR,
      TASK,
      MESSAGE,
      CLASSROOM
   }
}
