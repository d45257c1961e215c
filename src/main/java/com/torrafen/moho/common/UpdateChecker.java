package com.torrafen.moho.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.data.pojo.VersionInfo;
import com.torrafen.moho.v3.view.ThemeTwoDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the server for the newest version (Publics/getParentVersion). When its version code is
 * above the installed one, a dialog offers the update and its confirm button opens the download
 * URL in the browser. A manual check (the about screen) also tells when the app is up to date or
 * when the check failed; the automatic check on start stays silent then.
 */
public class UpdateChecker {

    private final Context context;
    private final int versionCode;
    private final boolean manual;
    private ThemeTwoDialog dialog;
    private Subscription subscription;

    public UpdateChecker(Context context, int versionCode, boolean manual) {
        this.context = context;
        this.versionCode = versionCode;
        this.manual = manual;
    }

    public void checkUpdate() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            return;
        }
        subscription = ApiClient.getService().getParentVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVersionLoaded, this::onCheckError);
    }

    void onVersionLoaded(VersionInfo versionInfo) {
        VersionInfo.Info info = versionInfo == null ? null : versionInfo.getVersionInfo();
        if (info != null && versionCode < info.getVerNum()) {
            showUpdateDialog(info);
        } else if (manual) {
            Toast.makeText(context, context.getString(R.string.torrafen_modify_newest_version),
                    Toast.LENGTH_SHORT).show();
        }
    }

    void onCheckError(Throwable error) {
        error.printStackTrace();
        if (manual) {
            Toast.makeText(context, context.getString(R.string.torrafen_me_check_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void showUpdateDialog(VersionInfo.Info info) {
        if (dialog != null) {
            dialog.dismiss();
        }
        final String url = info.getUrl();
        String content = info.getUpdateContent() == null ? "" : info.getUpdateContent();
        dialog = new ThemeTwoDialog(context, "新版本更新",
                "检查到新版本v" + info.getVerCode() + "，请及时更新！\n" + content);
        dialog.setListener(new ThemeTwoDialog.ThemeTwoListener() {
            @Override
            public void onEnsure() {
                if (url != null && url.length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }
}
