/*
 * Shows a full-screen progress dialog for the upload whose id is passed to newInstance. While it
 * exists, it receives EventBus ItemModel events. A status 4 event toasts and closes the dialog.
 * Any other status has its subtitle and title posted through handler into the two labels, and a
 * status 3 event with a matching timestamp schedules UploadProgressNoticeRunnable on tv_exit.
 * Registration happens in onCreateDialog and ends in onDismiss.
 */
package com.torrafen.moho.v3.fragment.first.child;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.event.ItemModel;

public class UploadProgressNoticeDialog extends DialogFragment implements View.OnClickListener {
    private static final String ARG_OBJ_ID = "obj_id";
    private final String tag = "UploadProgress";

    @Bind(R.id.tv_exit)
    TextView tv_exit;
    @Bind(R.id.pb_upload)
    ProgressBar pb_upload;
    @Bind(R.id.tv_progress)
    TextView tv_progress;
    @Bind(R.id.tv_progress_sub)
    TextView tv_progress_sub;

    /**
     * Stays 0 when no arguments are present. It is compared with event timestamps to pick out
     * events for this upload.
     */
    private long objId = 0;
    private Context context;
    private Dialog dialog;
    private OnExitListener exitListener;
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * fragment, and label updates are moved there. msg.obj must be a String array of subtitle then
     * title; a null or shorter array is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String[] message = (String[]) msg.obj;
            if (message != null && message.length > 1) {
                tv_progress_sub.setText(message[0]);
                tv_progress.setText(message[1]);
            }
        }
    };

    public static UploadProgressNoticeDialog newInstance(long id) {
        UploadProgressNoticeDialog dialog = new UploadProgressNoticeDialog();
        Bundle args = new Bundle();
        args.putLong(ARG_OBJ_ID, id);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        context = getContext();
        Bundle bundle = getArguments();
        if (bundle != null) {
            objId = bundle.getLong(ARG_OBJ_ID);
        }

        // ButterKnife fills the four @Bind fields from the inflated root here, before setListeners
        // uses tv_exit.
        dialog = new Dialog(context, R.style.Theme_DataSheet);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_upload_progress_notice, null);
        ButterKnife.bind(this, rootView);

        // The attributes object is edited in place to fill the screen, centre the content and dim
        // the background at 0.45, then handed back to the dialog.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.45f;
        dialog.onWindowAttributesChanged(lp);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(rootView);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean handle = false;
                // Back returns true, so both its down and up events are consumed. Every other key
                // returns false and keeps its normal handling.
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        handle = true;

                    default:
                        break;
                }

                return handle;
            }
        });

        // 注册EventBus
        EventBus.getDefault().register(this);

        initViews();
        initData();

        return dialog;
    }

    private void initViews() {
        setListeners();
    }

    private void setListeners() {
        tv_exit.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit:
                // With no listener set, tapping exit does nothing; with one, the dialog closes
                // before onExit runs.
                if (exitListener != null) {
                    dismissDialog();
                    exitListener.onExit();
                }
                break;

            default:
                break;
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Unlike the exit tap, this closes the dialog even without a listener, and it reports
     * onDismissed rather than onExit.
     */
    final void notifyExit() {
        dismissDialog();
        if (exitListener != null) {
            exitListener.onDismissed();
        }
    }

    /**
     * Every dismissal ends the EventBus registration made in onCreateDialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // 注销EventBus
        EventBus.getDefault().unregister(this);
    }

    public void setExitListener(OnExitListener exitListener) {
        this.exitListener = exitListener;
    }

    @Subscribe
    public void onProgressChangeEvent(ItemModel item) {
        Message message = handler.obtainMessage();
        String subTitle = "";

        // The item's type value is read as the count of waiting tasks. 0 or 1 gives an empty
        // subtitle, while 3 gives a subtitle that embeds the 3.
        int itemCount = item.getType();
        if (itemCount <= 1) {
            subTitle = "";
        } else {
            subTitle = "（当前任务等待发布，共" + itemCount + "条）";
        }

        int status = item.getStatus();
        switch (status) {
            // Status 4 toasts the title and closes the dialog without updating the labels.
            case 4: {
                Toast.makeText(context, item.getTitle(), Toast.LENGTH_SHORT).show();
                dismissDialog();
                break;
            }

            default: {
                String[] params = {subTitle, "" + item.getTitle()};
                message.obj = params;
                message.sendToTarget();

                // Only a status 3 event whose timestamp equals objId schedules the runnable, one
                // second later on tv_exit's queue.
                if (item.getTimestamp() == objId && item.getStatus() == 3) {
                    tv_exit.postDelayed(UploadProgressNoticeRunnable.create(this), 1000L);
                }

                break;
            }
        }
    }

    public interface OnExitListener {
        void onExit();
        void onDismissed();
    }
}
