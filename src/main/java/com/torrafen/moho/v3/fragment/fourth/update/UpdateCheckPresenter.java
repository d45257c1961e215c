/*
 * Presenter for the version screen. The constructor reads the installed versionCode and
 * versionName from PackageManager into currentVersionCode and the bindable versionText. A click on
 * tv_check_update delegates to a lazily created UpdateChecker. The private checkUpdate path asks
 * the server for the latest version and compares its verNum with the installed code, either
 * showing a dialog that opens the download URL or showing a toast that the app is current.
 * hideLoading runs both after a result and after an error.
 */
package com.torrafen.moho.v3.fragment.fourth.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.ObservableField;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.common.UpdateChecker;
import com.torrafen.moho.data.pojo.VersionInfo;
import com.torrafen.moho.v3.activities.base2.BasePresenter;
import com.torrafen.moho.v3.view.ThemeTwoDialog;

public class UpdateCheckPresenter extends BasePresenter{


   UpdateChecker updateChecker;
   private ThemeTwoDialog dialog;


   /**
    * Stays 0 if the package lookup fails, so any server verNum above 0 then counts as newer.
    */
   int currentVersionCode = 0;
   public ObservableField<String> versionText = new ObservableField<>();


   public UpdateCheckPresenter(Context context) {
      this.context = context;
      try {
         PackageInfo packageInfo = context.getPackageManager()
                 .getPackageInfo(context.getPackageName(), 0);
         currentVersionCode = packageInfo.versionCode;
         versionText.set("当前版本：" + packageInfo.versionName);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

   }

   public void onClick(View view){
      switch (view.getId()){
         case R.id.tv_check_update:
            // The checker is created once, on the first click, with the context and version code
            // current at that time, and is reused on later clicks.
            if (updateChecker == null)
               updateChecker = new UpdateChecker(context, currentVersionCode, true);
            updateChecker.checkUpdate();
            break;
      }
   }
   @Override
   public void onDestroy() {
      super.onDestroy();

   }

   private void finishActivity(){
      ((Activity)context).finish();
   }

   private void checkUpdate(){
      showLoading("");
      subscription = ApiClient.getService().getParentVersion()
              .subscribeOn(rx.schedulers.Schedulers.io())
              .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(VersionLoadedAction.create(this), VersionErrorAction.create(this));
   }

   void onVersionLoaded(final VersionInfo versionInfo) {
      String verCode = versionInfo.getVersionInfo().getVerCode();
      int verNum = versionInfo.getVersionInfo().getVerNum();
      String updateContent = versionInfo.getVersionInfo().getUpdateContent();
      String url = versionInfo.getVersionInfo().getUrl();

      // Strictly newer only: with installed code 12, a verNum of 13 opens the dialog, while a
      // verNum of 12 or lower shows the toast.
      if (currentVersionCode < verNum) {
         showUpdateDialog(verCode, updateContent, url);
      } else {
         Toast.makeText(context, context.getString(R.string.torrafen_modify_newest_version), Toast.LENGTH_SHORT).show();
      }
      // Runs after either branch, so the loading indicator started in checkUpdate is hidden
      // whether or not an update exists.
      hideLoading();

   }

   /**
    * Hides loading before reporting, so a failed check does not leave the indicator on screen.
    */
   void onCheckError(Throwable error) {
      hideLoading();
      showErrorMessage(error, context.getString(R.string.torrafen_me_check_error));
   }

   private void showUpdateDialog(String verCode, String updateContent, final String url){
      // The dialog and its listener are built once, so later calls show it again with the version
      // text, content and URL captured on the first call.
      if (dialog == null){
         dialog = new ThemeTwoDialog(context, "新版本更新", "检查到新版本v" + verCode + "，请及时更新！\n" + updateContent);
         dialog.setListener(new ThemeTwoDialog.ThemeTwoListener() {
            @Override
            public void onEnsure() {
               // Confirming opens the URL through an ACTION_VIEW intent, then dismisses the
               // dialog; onCancel adds nothing.
               Uri uri = Uri.parse(url);
               Intent intent = new Intent(Intent.ACTION_VIEW, uri);
               context.startActivity(intent);
               dialog.dismiss();
            }

            @Override
            public void onCancel() {

            }
         });
      }
      dialog.show();
   }
}
