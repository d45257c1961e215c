/*
 * Lists the members of one class room and lets a teacher whose type is "charge" select members and
 * remove them from the class. The room arrives as a Parcelable extra from start. initViews builds
 * the adapter, sets up the pull-to-refresh frame and posts an automatic refresh. That refresh
 * loads members through ApiClient on an IO thread and delivers the results on the main thread. The
 * title-right button enters edit mode, row taps fill selectedClasses, and delete sends the
 * selection after a confirm dialog. On back, the activity returns whether the last delete
 * succeeded.
 */
package com.torrafen.moho.v3.fragment.fourth.child;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.tools.DensityUtils;
import com.torrafen.moho.common.tools.ToastUtils;
import com.torrafen.moho.data.pojo.MyClass;
import com.torrafen.moho.data.pojo.MyClassRoom;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.utils.PtrHeaderHandler;
import com.torrafen.moho.utils.ViewUtils;
import com.torrafen.moho.utils.transform.CircleBorderTransform;
import com.torrafen.moho.v3.activities.base.BaseTitleActivity;
import com.torrafen.moho.v3.adapter.VerticalSpaceItemDecoration;
import com.torrafen.moho.v3.view.NoticeView;
import com.torrafen.moho.v3.view.ThemeTwoDialog;
import com.torrafen.moho.v3.wedgit.adapter.MultiLayoutRecyclerAdapter;
import com.torrafen.moho.v3.wedgit.adapter.RecyclerViewHolder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyClassManagerActivity extends BaseTitleActivity implements View.OnClickListener {

    private final static int REQUEST_CODE = 801;

    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_delete)
    Button btnDelete;
    @Bind(R.id.linear_bottom)
    LinearLayout linearBottom;
    @Bind(R.id.view_notice)
    NoticeView view_notice;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_layput)
    PtrFrameLayout ptrLayput;
    private VerticalSpaceItemDecoration itemDecoration;
    /**
     * Passed to the item decoration as its special position; nothing here changes it from -1.
     */
    private int itemIndex = -1;
    private MultiLayoutRecyclerAdapter listAdapter;
    /**
     * Outcome of the latest delete attempt, returned to the caller as the "jump_type" extra on
     * back.
     */
    private boolean changed;
    /**
     * Created on the first delete confirmation and reused afterwards.
     */
    private ThemeTwoDialog confirmDialog;

    /**
     * Avatar edge in pixels: 50dp is converted in initViews and used to resize images with
     * Picasso.
     */
    int avatarSize = 0;

    private MyClassRoom classRoom = null;

    /**
     * Whether rows show selection switches; toggleEditMode flips it together with linearBottom's
     * visibility.
     */
    boolean editMode = false;
    /**
     * Members picked for deletion. addSelection creates the list lazily. It is cleared on each
     * reload, on leaving edit mode and after a successful delete.
     */
    private ArrayList<MyClass> selectedClasses = null;

    /**
     * initViews reads the room back under the same "jump_entity" key. The caller receives the
     * result under its own request code.
     */
    public static void start(Activity activity, MyClassRoom data, int requestCode) {
        Intent intent = new Intent(activity, MyClassManagerActivity.class);
        intent.putExtra("jump_entity", data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, which uses the bound views.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        view_notice.hideNotice();
        avatarSize = DensityUtils.dpToPx(this, 50.0F);
        // With no room extra, the title, the click listeners and the adapter are all skipped, and
        // listAdapter stays null.
        classRoom = this.getIntent().getParcelableExtra("jump_entity");
        if (classRoom != null) {
            setTitle(classRoom.getClassName());

            // Only a "charge" teacher gets the manage button and the delete and cancel listeners.
            if (TextUtils.equals(classRoom.getTeacherType(), "charge")) {
                titleRight.setText("管理");
                titleRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                if (TextUtils.equals("charge", classRoom.getTeacherType())) {
                    titleRight.setVisibility(View.VISIBLE);
                    // More than one user turns the button green, otherwise grey; for example,
                    // getUserNum 1 gives grey. updateTextColor applies the same rule after each
                    // load or delete.
                    if (classRoom.getUserNum() > 1) {
                        titleRight.setTextColor(getResources().getColor(R.color.system_green));
                    }
                    else {
                        titleRight.setTextColor(getResources().getColor(R.color.system_gary_lighter));
                    }
                }
                else {
                    titleRight.setVisibility(View.GONE);
                }

                titleRight.setOnClickListener(this);
                btnDelete.setOnClickListener(this);
                btnCancel.setOnClickListener(this);
            }
            listAdapter = showEmpty();
        }

        recyclerView.stopScroll();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created here but attached only in refreshList.
        itemDecoration = new VerticalSpaceItemDecoration((int) ViewUtils.spToPx(0.0F), itemIndex, (int) ViewUtils.spToPx(10.0F));
        recyclerView.setAdapter(listAdapter);
        ptrLayput.setPtrHandler(new PtrHeaderHandler(ptrLayput) {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList();
            }

            @Override
            public boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
                // Checks against recyclerView, so the frame can tell whether the list is scrolled
                // to its top.
                return super.checkContentCanBePulledDown(ptrLayput, recyclerView, header);
            }
        });
        // Posted so autoRefresh runs after initViews returns, once the frame is attached.
        ptrLayput.post(this::autoRefresh);
    }

    final void autoRefresh() {
        ptrLayput.autoRefresh();
    }

    private void updateTextColor(int count) {
        if (count > 1) {
            titleRight.setTextColor(getResources().getColor(R.color.system_green));
        }
        else {
            titleRight.setTextColor(getResources().getColor(R.color.system_gary_lighter));
        }
    }

    private MultiLayoutRecyclerAdapter showEmpty() {

        return new MultiLayoutRecyclerAdapter<MyClass>(this, R.layout.item_class_child) {
            @Override
            protected void bindItem(RecyclerViewHolder holder, MyClass item) {
                // A null or empty avatar passes the literal text "null" to Picasso instead of a
                // null path.
                String avatar_url = "null";
                if (!(item.getAvatar() == null || item.getAvatar().length() <= 0)) {
                    avatar_url = item.getAvatar();
                }
                com.squareup.picasso.Picasso.with(context)
                        .load(avatar_url)
                        .resize(avatarSize, avatarSize)
                        .centerCrop().placeholder(R.mipmap.img_picture_loading_small)
                        .transform(new CircleBorderTransform(2, Color.parseColor("#cccccc")))
                        .into((ImageView) holder.getItemView().findViewById(R.id.image_child_avatar));
                holder.setText(R.id.text_class_child_nick, item.getUsername());

                TextView textSwitch = (TextView) holder.findView(R.id.check_class);
                // The cached User's own row never shows a switch, so it can't be selected;
                // addSelection enforces the same rule.
                if (item.getUserID().equals(((User) App.getInstance().getUserCache().get()).pId)) {
                    textSwitch.setVisibility(View.GONE);
                }
                else {
                    textSwitch.setVisibility(editMode ? View.VISIBLE : View.GONE);
                }
                // Selection is re-applied on every bind because recycled rows keep the state of
                // the previous item.
                if (editMode) {
                    textSwitch.setSelected(isSelected(item));
                }

                if (editMode) {
                    // In edit mode a row tap flips the switch and adds or removes the item.
                    // Outside edit mode the listener is cleared, so recycled rows stop reacting.
                    holder.getItemView().setOnClickListener(clickedView -> toggleSelection(textSwitch, item, clickedView));
                }
                else {
                    holder.getItemView().setOnClickListener(null);
                }
            }

            private void toggleSelection(TextView textSwitch, MyClass item, View view) {
                textSwitch.setSelected(!textSwitch.isSelected());
                if (textSwitch.isSelected()) {
                    addSelection(item);
                }
                else {
                    removeSelection(item);
                }
            }

        };
    }

    /**
     * Creates the list on first use and skips the cached user's own entry.
     */
    private void addSelection(MyClass item) {
        if (selectedClasses == null) {
            selectedClasses = new ArrayList<>();
        }
        if (!item.getUserID().equals(((User) App.getInstance().getUserCache().get()).pId)) {
            selectedClasses.add(item);
        }
    }


    private void removeSelection(MyClass item) {
        if (selectedClasses == null || !selectedClasses.contains(item)) {
            return;
        }
        selectedClasses.remove(item);
    }

    /**
     * Matches items with List.contains, and so with MyClass.equals.
     */
    final boolean isSelected(MyClass item) {
        return selectedClasses != null && !selectedClasses.isEmpty() && selectedClasses.contains(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_class;
    }

    /**
     * Member loading is asynchronous, so the decoration is re-attached before the new rows arrive.
     */
    private void refreshList() {
        if (classRoom != null) {
            loadMembers();
        }
        itemDecoration.setSpecialPosition(itemIndex);
        // Removing before re-adding keeps the same decoration from being attached twice. The
        // removal runs only when an item animator is set.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        recyclerView.addItemDecoration(itemDecoration);
    }

    private void loadMembers() {
        // The request runs on the IO scheduler and results arrive on the main thread, which the
        // view updates in both handlers need.
        addSubscription(ApiClient.getService()
                .getClassMembers(classRoom.getClassId(), App.getInstance().getToken())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleListResult, this::handleListError));
    }

    private void handleListResult(ResultData resultData) {
        // Code 1 means success. Old selections are dropped because the rows are replaced, the new
        // count recolors the manage button, and the empty-data notice shows only if no rows came
        // back.
        if (resultData.code == 1) {
            if (selectedClasses != null) {
                selectedClasses.clear();
            }
            listAdapter.getDataList().clear();
            // bindItem reads each entry as MyClass, so data must hold MyClass items.
            listAdapter.addAll((List) resultData.data);
            listAdapter.notifyDataChanged();
            ptrLayput.refreshComplete();
            updateTextColor(listAdapter.getDataList().size());
            showNotice(2, context.getString(R.string.torrafen_none_data_notice));
        }
        else {
            ptrLayput.refreshComplete();
            Toast.makeText(context, resultData.msg, Toast.LENGTH_SHORT).show();
            showNotice(0, context.getString(R.string.torrafen_problem_notice));
        }
    }

    private void handleListError(Throwable throwable) {
        ptrLayput.refreshComplete();
        throwable.printStackTrace();
        showNotice(0, context.getString(R.string.torrafen_problem_notice));
    }

    private void showNotice(int type, String noticeText) {
        // The notice appears only over an empty list; with rows present it is hidden whatever the
        // type.
        if (listAdapter.getItemCount() == 0) {
            view_notice.showNotice(type, noticeText);
        }
        else {
            view_notice.hideNotice();
        }
    }

    /**
     * Requires a non-empty selectedClasses, which onClick checks before confirmDelete. Each field
     * is joined with commas and the trailing comma is cut off. Example: users 7 and 9 in class 3
     * give "7,9", "3,3" and their two user types.
     */
    private void deleteSelected() {
        showWaiting("");
        StringBuilder idBuilder = new StringBuilder();
        StringBuilder classBuilder = new StringBuilder();
        StringBuilder typeBuilder = new StringBuilder();
        for (MyClass item : selectedClasses) {
            idBuilder.append(item.getUserID()).append(",");
            classBuilder.append(item.getClassId()).append(",");
            typeBuilder.append(item.getUserType()).append(",");
        }
        addSubscription(
                ApiClient.getService()
                        .removeClassUsers(idBuilder.substring(0, idBuilder.length() - 1), classBuilder.substring(0, classBuilder.length() - 1), typeBuilder.substring(0, typeBuilder.length() - 1), App.getInstance().getToken())
                        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::handleDeleteResult, this::handleDeleteError)
        );
    }

    private void handleDeleteResult(ResultData resultData) {
        if (resultData.code == 1) {
            // Removes the deleted rows from the adapter locally instead of reloading. It must run
            // before the selection is cleared, because it iterates selectedClasses.
            initListeners();
            selectedClasses.clear();
            updateTextColor(listAdapter.getDataList().size());
            changed = true;
        }
        else {
            ToastUtils.showShortToast("删除失败");
            // changed reflects only the most recent delete, so a later failure resets an earlier
            // success.
            changed = false;
        }
        dismissWaiting();
    }

    private void handleDeleteError(Throwable throwable) {
        // On a transport error the list is reloaded, so the rows match the server again.
        loadMembers();
        changed = false;
        ToastUtils.showShortToast("删除失败");
        dismissWaiting();
        throwable.printStackTrace();
    }

    /**
     * Drops each selected item from the adapter's data by equality, then refreshes the list once.
     */
    public void initListeners() {
        for (MyClass item : selectedClasses) {
            if (listAdapter.getDataList().contains(item)) {
                listAdapter.getDataList().remove(item);
            }
        }
        listAdapter.notifyDataChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                if (listAdapter != null && listAdapter.getDataList() != null) {
                    // A list with exactly one entry gets the invite toast instead of edit mode. A
                    // second tap while editing does nothing; leaving edit mode is handled by
                    // btn_cancel.
                    if (listAdapter.getDataList().size() == 1) {
                        ToastUtils.showShortToast("邀请家长加入您的班级吧");
                    }
                    else {
                        if (!editMode) {
                            toggleEditMode();
                        }
                    }
                }
                else {
                    // Without adapter data, the room's user count from the intent decides whether
                    // to show the toast.
                    if (classRoom.getUserNum() == 1) {
                        ToastUtils.showShortToast("邀请家长加入您的班级吧");
                    }
                }
                break;

            case R.id.btn_cancel:
                toggleEditMode();
                break;

            case R.id.btn_delete:
                // Deleting needs at least one selected member; otherwise only a prompt is shown.
                if (selectedClasses == null || selectedClasses.isEmpty()) {
                    ToastUtils.showShortToast("请先选择");
                    break;
                }
                confirmDelete();
                break;
        }
    }

    private void confirmDelete() {
        // The dialog and its listener are built once; later calls just show the dialog again.
        if (confirmDialog == null) {
            confirmDialog = new ThemeTwoDialog(this, "提示", "确认删除？");
            confirmDialog.setListener(new ThemeTwoDialog.ThemeTwoListener() {
                @Override
                public void onEnsure() {
                    confirmDialog.dismiss();
                    deleteSelected();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        confirmDialog.show();
    }

    private void toggleEditMode() {
        // Visibility and editMode flip together, so they must start in step. Leaving edit mode
        // clears the selection, and the rebind hides the switches.
        linearBottom.setVisibility(linearBottom.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        editMode = !editMode;
        if (linearBottom.getVisibility() == View.GONE) {
            if (selectedClasses != null && selectedClasses != null) {
                selectedClasses.clear();
            }
        }
        listAdapter.notifyDataChanged();
    }


    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK; the "jump_type" boolean tells the caller whether the last
        // delete succeeded.
        Intent intent = new Intent();
        intent.putExtra("jump_type", changed);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
