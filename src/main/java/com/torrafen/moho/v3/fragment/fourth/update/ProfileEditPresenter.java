/*
 * Drives the profile screen's three actions: change the nickname, replace the avatar, and log out.
 * The avatar path runs as a chain of activity results: camera or picker, then EXIF rotation
 * fix-up, then crop into storagePath, then an upload-token request, a file upload, and finally
 * saving the resulting URL. The small Action and handler classes in this package carry the Rx and
 * upload callbacks back into its package-private on* methods on the main thread. contentUri and
 * storagePath are shared between launching an intent and handling its result, so each must be set
 * before the matching intent starts.
 */
package com.torrafen.moho.v3.fragment.fourth.update;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.base.App;
import com.torrafen.moho.base.AppPaths;
import com.torrafen.moho.common.LoginPrefs;
import com.torrafen.moho.common.tools.AppExitHelper;
import com.torrafen.moho.common.tools.MHActivityManagerUtil;
import com.torrafen.moho.data.mapper.UserMapper;
import com.torrafen.moho.data.pojo.QiniuToken;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.data.repository.TaskRepository;
import com.torrafen.moho.v3.activities.LoginActivity01;
import com.torrafen.moho.v3.activities.base2.BasePresenter;
import com.torrafen.moho.v3.fragment.base.BaseFragment;
import com.torrafen.moho.v3.view.PictureSelectDialog;
import com.torrafen.moho.v3.view.PictureSelectDialog.PictureSelectListener;
import com.torrafen.moho.v3.view.ThemeTwoDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;

/**
 * Backs the profile editing screen.
 */
public class ProfileEditPresenter extends BasePresenter implements PictureSelectListener {

    /**
     * Request codes that tell onActivityResult which step returned: 0 is the picker on pre-KitKat,
     * 1 the picker on KitKat and later, 2 the camera and 3 the crop. All three image sources share
     * one branch.
     */
    private static final int SELECT_PIC_KITKAT = 0;
    private static final int JUST_FOR_TEST = 1;
    private static final int CHOOSE_BIG_PICTURE = 2;
    private static final int CROP_SMALL_PICTURE = 3;
    /**
     * Request code for the combined storage-and-camera permission request.
     * onRequestPermissionsResult matches on it.
     */
    private static final int RC_WRITE_EXTERNAL_STORAGE = 88;

    public interface ProfileActionListener {
        void onPrepare();
    }

    public ObservableField<String> avatarUrlField = new ObservableField<>();
    public ObservableField<String> logoutLabel = new ObservableField<>();
    public ObservableField<String> nicknameField = new ObservableField<>();

    private Activity activity;

    private ProfileActionListener listener;
    private BaseFragment host;
    private Dialog avatarDialog;
    private Uri contentUri;
    private String storagePath;
    private ThemeTwoDialog logoutDialog;
    /**
     * VISIBLE only while the edit box holds a non-empty name that differs from the saved one.
     * onEditorAction uses it to decide whether to submit.
     */
    public ObservableInt clearVisibility;

    /**
     * Latest text from the nickname field. It is the value sent to the server, and it is copied
     * into currentUser once the server accepts it.
     */
    private String nicknameInput = "";
    private User currentUser;

    /**
     * The context must be an Activity or the cast fails. The cached user must be present, because
     * its fields are read right away.
     */
    public ProfileEditPresenter(Context context, BaseFragment host) {
        this.context = context;
        this.activity = (Activity)context;
        this.host = host;
        currentUser = (User) App.getInstance().getUserCache().get();
        avatarUrlField.set(currentUser.pHeadUrl);
        clearVisibility = new ObservableInt(View.GONE);
        refreshLabels();
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled camera or crop, are ignored and leave
        // all state unchanged.
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case SELECT_PIC_KITKAT:
                case JUST_FOR_TEST:
                case CHOOSE_BIG_PICTURE:
                    if (avatarDialog != null)
                        avatarDialog.dismiss();
                    Uri originalUri = null;
                    if (data != null && data.getData() != null) {
                        originalUri = data.getData();
                    }
                    // A camera launched with EXTRA_OUTPUT may return no data Uri. In that case the
                    // MediaStore row created in openCamera is used instead.
                    if (originalUri == null && contentUri != null) {
                        originalUri = contentUri;
                    }
                    if (originalUri != null) {
                        System.out.println("PerSettingActivity the uri toString: " + originalUri);
                        String path = getPathFromUri(originalUri);
                        // An empty or unreadable path makes readExifRotation return 0, so the
                        // rotation rewrite is skipped.
                        int degrees = readExifRotation(path);
                        Log.d("tag", path + " " + degrees);
                        // The file is rotated upright and rewritten in place before cropping, so
                        // the crop tool sees it the right way up.
                        if (degrees != 0) {
                            Bitmap decodeFile = BitmapFactory.decodeFile(path);
                            Bitmap rotateBitmap = rotateBitmap(decodeFile, degrees);
                            saveBitmap(rotateBitmap, path);
                        }
                        // Must be set before cropImage, which writes the crop output to this path.
                        // It is also read again when CROP_SMALL_PICTURE returns.
                        storagePath = AppPaths.tempDir + "cut_" + System.currentTimeMillis() + ".png";
                        // Passes aspect 80:80 and output 80x80, so the result is a square of 80 by
                        // 80 pixels.
                        cropImage(originalUri, new int[]{80, 80, 80, 80});
                    }
                    Log.d("tag", "pic do");
                    break;
                case CROP_SMALL_PICTURE:
                    try {// 得到裁剪的图片，进行上传
                        // The cropped file at storagePath starts the upload chain. Any exception
                        // here is only printed.
                        uploadAvatarToken(new File(storagePath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
	}
	
	/**
	 * Dispatches taps by view id. The avatar row calls the listener's onPrepare before showing the
	 * picker dialog.
	 */
	public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                finishActivity();
                break;
            case R.id.title_right:
                submitNickname();
                break;
            case R.id.rl_avatar:
                if (listener != null) {
                    listener.onPrepare();
                }
                showAvatarDialog();
                break;
            case R.id.tv_logout:
                showLogoutDialog();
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

    public void setListener(ProfileActionListener listener) {
        this.listener = listener;
    }

    public String getNickname() {
        return currentUser == null ? "" : currentUser.username;
    }

    private String formatLogoutLabel(String nickname) {
        return "退出（" + nickname + "）";
    }

    private void refreshLabels() {
        logoutLabel.set(formatLogoutLabel(currentUser.username));
        nicknameField.set(currentUser.username);
    }

    /**
     * DONE is always consumed, but it submits only when clearVisibility is VISIBLE, meaning the
     * text is non-empty and changed.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            if (clearVisibility.get() == View.VISIBLE)
                submitNickname();
            return true;
        }
        return false;
    }

    public TextWatcher getTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nicknameInput = s.toString();
                // For example, with saved name "Ann": typing "Ann" gives GONE, "Anna" gives
                // VISIBLE, and clearing the box gives GONE.
                clearVisibility.set((!s.toString().equals(getNickname())) && (s.length() > 0) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    private void showLogoutDialog() {
        // The dialog and its listener are built once and reused on later taps.
        if (logoutDialog == null) {
            logoutDialog = new ThemeTwoDialog(context, "注销登录", "确定退出此账号吗？");
            logoutDialog.setListener(new ThemeTwoDialog.ThemeTwoListener() {
                @Override
                public void onEnsure() {
                    logoutDialog.dismiss();
                    showLoading("");
                    // The push alias is unbound using the cached user's id now, because logout()
                    // below sets that user to null.
                    PushManager.getInstance().unBindAlias(context,
                            ((User)App.getInstance().getUserCache().get()).pId, true);
                    // An empty tag array clears all push tags. The current time in milliseconds
                    // serves as the request's serial string.
                    PushManager.getInstance().setTag(context, new Tag[] {}, System
                            .currentTimeMillis() + "");
                    logout();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        logoutDialog.show();
    }

    private void submitNickname() {
        if (listener != null) {
            listener.onPrepare();
        }
        // The request runs on the io scheduler and its callbacks run on the main thread. Storing
        // it in the inherited subscription field replaces any previous one.
        subscription = ApiClient.getService()
                .setNickName(currentUser.token, nicknameInput)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(NicknameSaveAction.create(this), NicknameErrorAction.create(this));

    }

    void onNicknameSaved(ResultData data) {
        // Code 1 means success. Any other code shows the server's msg text instead.
        if (data.code == 1) {
            clearVisibility.set(View.GONE);
            currentUser.username = nicknameInput;
            refreshLabels();
            // The user cache is cleared and the session store is rewritten from currentUser, so
            // the new name survives reloads.
            App.getInstance().getUserCache().clear();
            TaskRepository.clear();
            TaskRepository.save(UserMapper.toSessionInfo(currentUser));
            Toast.makeText(context, context.getString(R.string.torrafen_modify_nickname_success),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
        }
    }

    final void onNicknameError(Throwable throwable) {
        showErrorMessage(throwable, context.getString(R.string.torrafen_modify_nickname_error));
    }

    @Override
    public void onAlbumSelected() {
        // From API 23 on, the camera opens only once both storage and camera permissions are
        // granted. Otherwise both are requested together under code 88.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                if (activity.shouldShowRequestPermissionRationale(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // rationale
                }

                activity.requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        RC_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            openCamera();
        }
    }

    @Override
    public void onTakePhotoSelected() {
        // Opens a system content picker limited to openable images. Both branches differ only in
        // the request code, and both reach the same onActivityResult branch.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            host.startActivityForResult(Intent.createChooser(intent, "选择图片"), JUST_FOR_TEST);
        } else {
            host.startActivityForResult(Intent.createChooser(intent, "选择图片"), SELECT_PIC_KITKAT); // 旧版本
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RC_WRITE_EXTERNAL_STORAGE:
                // Only the first grant result, the storage permission, is checked before opening
                // the camera.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                break;
        }
    }

	private void showAvatarDialog() {
        // Created lazily with this presenter as the selection listener, then reused.
        if (avatarDialog == null) {
            PictureSelectDialog dialogUtil = new PictureSelectDialog();
            dialogUtil.setOnPictureSelectListener(this);
            avatarDialog = dialogUtil.createDialog(context);
        }
        avatarDialog.show();
	}
    
    private void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String filename = format.format(date);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, filename);
            // Inserts an empty MediaStore image row titled with a yyyy_MM_dd_HH_mm_ss timestamp.
            // The camera writes into that row, and contentUri is kept as a fallback for the
            // result.
            contentUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            host.startActivityForResult(intent, CHOOSE_BIG_PICTURE);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "调取相机失败", Toast.LENGTH_SHORT).show();
        }
        // The picker dialog is dismissed whether or not the camera started.
        if (avatarDialog != null)
            avatarDialog.dismiss();
    }

    public void cropImage(Uri uri, int[] outputs) {
        // The array is read as aspectX, aspectY, outputX, outputY. With fewer than four entries,
        // no crop is launched.
        if (outputs.length < 4)
            return;
        // The temp directory is emptied before the crop output is written into it, so old crop
        // files do not pile up.
        AppExitHelper.clearDir(AppPaths.tempDir);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(storagePath)));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputs[0]);
        intent.putExtra("aspectY", outputs[1]);
        intent.putExtra("outputX", outputs[2]);
        intent.putExtra("outputY", outputs[3]);
        // The cropped image goes to the EXTRA_OUTPUT file rather than back in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        host.startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    /**
     * Resolves a content Uri to a file path through its DATA column. It returns an empty string
     * when the query yields no row.
     */
    private String getPathFromUri(Uri uri) {
        String temp = "";
        if (Build.VERSION.SDK_INT >= 18) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor actualimagecursor = activity.getContentResolver().query(uri, proj, null, null, null);
            if (actualimagecursor != null && actualimagecursor.moveToFirst()) {
                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                temp = actualimagecursor.getString(actual_image_column_index);
            }
            if (actualimagecursor != null)
                actualimagecursor.close();
        } else {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Below API 18 a managed query is used, and it relies on the first row being present.
            Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            temp = cursor.getString(column_index);
        }
        return temp;
    }

    private int readExifRotation(String imgPath) {
        int rotate = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imgPath);
            int exifRotate = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Maps the orientation tag to clockwise degrees. Normal, flipped or unreadable values
            // give 0.
            switch (exifRotate) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    rotate = 0;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * alpha is in degrees. If allocation runs out of memory, the original bitmap is returned
     * unrotated.
     */
    public static Bitmap rotateBitmap(Bitmap origin, int alpha) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(alpha);
        // 围绕原地进行旋转
        Bitmap newBM = null;
        try {
            newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError ex) {
        }
        if (newBM == null) {
            newBM = origin;
        }
        // The source is recycled only when a distinct bitmap was made, so the returned bitmap is
        // never one that has been recycled.
        if (origin != newBM) {
            origin.recycle();
        }
        return newBM;
    }

    /**
     * Overwrites picName. If the file cannot be opened, it returns without writing.
     */
    public void saveBitmap(Bitmap bm, String picName) {
        File f = new File(picName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Always writes JPEG at quality 100, whatever the file's extension.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uploading first needs a token from the server. The file rides along in AvatarTokenAction
     * until the token arrives.
     */
    private void uploadAvatarToken(File file) {
        subscription = ApiClient.getService()
                .getHeadPicToken(currentUser.token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(AvatarTokenAction.create(this, file), AvatarTokenErrorAction.create(this));
    }

    void onTokenReceived(File file, ResultData data) {
        if (data.code == 1) {
            // With code 1, data holds the token, and its name, token and domain drive the upload.
            // The name becomes the stored key.
            QiniuToken qiniu = (QiniuToken) data.data;
            uploadFile(file, qiniu.getName(), qiniu.getToken(), qiniu.getDomain());
        } else {
            Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
        }
    }

    void onAvatarError(Throwable throwable) {
        showErrorMessage(throwable, context.getString(R.string.torrafen_modify_avatar_error));
    }

    private void uploadFile(File file, String saveName, String token, String domain) {
        // A new UploadManager is built for each upload from the shared API configuration. The
        // completion handler carries the domain.
        UploadManager uploadManager = new UploadManager(ApiClient.qiniuConfiguration());
        uploadManager.put(file, saveName, token, AvatarUploadCompletion.create(this, domain), null);
    }

    void onUploadComplete(String domain, String key, ResponseInfo info, JSONObject res) {
        Log.i("qiniu", "key: " + key + ",info: " + info + ",res: " + res);
        if (info.isOK()){
            try {
                // The URL is the domain joined directly to the key from the response JSON. For
                // example, "d/" and "a.png" give "d/a.png". optString yields "" if the key is
                // absent.
                String name = domain + res.optString("key");
                saveAvatarKey(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, context.getString(R.string.torrafen_modify_avatar_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * prefix is the full avatar URL. It is also passed to AvatarKeyAction so the success handler
     * applies the same value.
     */
    private void saveAvatarKey(String prefix) {
        subscription = ApiClient.getService()
                .setHeadUrl(currentUser.token, prefix)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(AvatarKeyAction.create(this, prefix), AvatarSaveErrorAction.create(this));

    }

    /**
     * Mirrors onNicknameSaved: with code 1 it updates the bound URL and currentUser, then rebuilds
     * the cached session.
     */
    void onAvatarSaved(String prefix, ResultData resultData) {
        if (resultData.code == 1){
            avatarUrlField.set(prefix);
            currentUser.pHeadUrl = prefix;
            App.getInstance().getUserCache().clear();
            TaskRepository.clear();
            TaskRepository.save(UserMapper.toSessionInfo(currentUser));
        }else{
            Toast.makeText(context, resultData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    void onAvatarSaveError(Throwable throwable) {
        showErrorMessage(throwable, context.getString(R.string.torrafen_modify_avatar_error));
    }


    /**
     * Local session data is cleared right away. Navigation waits one second on the main thread via
     * LogoutDelayFunc, while the server exit call runs alongside and its outcome is ignored.
     */
    private void logout(){
        TaskRepository.clear();
        App.getInstance().setUser(null);
        LoginPrefs.saveToken(context, "");
        Toast.makeText(context, context.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        PushManager.getInstance().setTag(context, new Tag[] {}, System
                .currentTimeMillis() + "");
        Observable.timer(1L, TimeUnit.SECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(LogoutDelayFunc.create(this))
                .subscribe();
        // currentUser still holds its token here even though the app-wide user was set to null, so
        // the exit request can be authenticated.
        subscription = ApiClient.getService()
                .exitUser(currentUser.token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(LogoutResultIgnoreAction.getInstance(), ErrorLogAction.getInstance());
    }

    /**
     * Runs on the main thread after the one-second timer. It closes every tracked activity, opens
     * the login screen, and finishes this activity.
     */
    Object afterLogout(Long aLong) {
        hideLoading();
        MHActivityManagerUtil.getInstance().finishAll();
        Intent intent = LoginActivity01.newIntent(context);
        context.startActivity(intent);
        finishActivity();
        // A value is returned only because the Rx map step must produce one.
        return null;
    }

    /**
     * Receives the logout reply and takes no action for any code.
     */
    static void ignoreResult(ResultData data) {
        if (data.code == 1){
        }
    }

    static void logError(Throwable e) {
        e.printStackTrace();
    }
}
