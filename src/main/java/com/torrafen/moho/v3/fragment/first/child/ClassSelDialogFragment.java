/*
 * Shows a dialog pinned to the bottom of the screen that lists every class held by the App
 * instance, with some marked as selected beforehand, and hands the user's picks to a callback.
 * Default picks come either from setClassItems or from the serialized array in the arguments, and
 * onCreateDialog settles which. It then builds the window and binds the views. initAdapter has to
 * run before initSelectItems because the latter passes its list to the adapter. Row taps change
 * the flags in the shared selectItems list, and the confirm view collects the flagged items.
 */
package com.torrafen.moho.v3.fragment.first.child;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrafen.moho.R;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.tools.ScreenUtils;
import com.torrafen.moho.data.pojo.ClassItem;
import com.torrafen.moho.data.pojo.ClassItemSelect;
import com.torrafen.moho.v3.adapter.ClassesSelAdapter;
import com.torrafen.moho.v3.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ClassSelDialogFragment extends DialogFragment {

    private static final String SELECT_MODEL = "select_model";
    private static final String DEFAULT_SELECT_ITEMS = "default_select_items";
    private Context context;
    private boolean singleSelectMode;//单选模式
    private List<ClassItem> classItems; //从外部传入的列表，作为默认的选择的数据
    private List<ClassItemSelect> selectItems; //系统数据+默认选择数据

    private LayoutInflater inflater;
    private Dialog dialog;
    private View dialogView;
    private DialogInterface.OnDismissListener dismissListener;
    @Bind(R.id.rv_classes)
    RecyclerView rv_classes;

    /**
     * Set by the host; while it is null, confirming does nothing.
     */
    private ClassSelectCallback selectCallback;

    public void setClassItems(List<ClassItem> classItems) {
        this.classItems = classItems;
    }

    private ClassesSelAdapter adapter;


    /**
     * The defaults are stored as the Object[] from toArray(), and onCreateDialog casts each
     * element back to ClassItem; a null list stores no key.
     */
    public static ClassSelDialogFragment newInstance(boolean singleSelectMode, List<ClassItem> classItems) {
        ClassSelDialogFragment fragment = new ClassSelDialogFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable but read with getBoolean, which works because the Bundle
        // holds the value as a Boolean.
        args.putSerializable(SELECT_MODEL, singleSelectMode);
        if (classItems != null) {
            args.putSerializable(DEFAULT_SELECT_ITEMS, classItems.toArray());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        context = getContext();

        Bundle args = getArguments();
        if (args != null) {
            singleSelectMode = args.getBoolean(SELECT_MODEL, false);
            // A list given through setClassItems before the dialog is built takes precedence over
            // the one in the arguments.
            if (classItems == null) {
                classItems = new ArrayList<>();
                Object[] objects = (Object[]) args.getSerializable(DEFAULT_SELECT_ITEMS);
                if (objects != null) {
                    for (Object o : objects) {
                        classItems.add((ClassItem) o);
                    }
                }
            }
        }
        // Covers a fragment without arguments, so the loop in initSelectItems never meets a null
        // list.
        if (classItems == null)
            classItems = new ArrayList<>();

        dialog = new Dialog(context, R.style.Theme_DataSheet);
        inflater = LayoutInflater.from(context);
        dialogView = inflater.inflate(R.layout.dialog_class_sel, null);

        Window window = dialog.getWindow();

        window.getDecorView().setPadding(0, 0, 0, 0);

        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is 55% of the screen, so a 1920-pixel screen gives 1056.
        lp.height = (int) (ScreenUtils.getScreenHeight(context) * 0.55);
        lp.dimAmount = 0.2f;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        // Binding fills rv_classes, and initAdapter uses it on the next line, so this call must
        // come first.
        ButterKnife.bind(this, dialogView);
        initAdapter();
        initSelectItems();

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null)
            dismissListener.onDismiss(dialog);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    private void initAdapter() {

        adapter = new ClassesSelAdapter(context);

        LinearLayoutManager llm = new LinearLayoutManager(context);
        rv_classes.setLayoutManager(llm);
        rv_classes.setAdapter(adapter);
        setItemClickListener();
    }

    /**
     * Builds one entry per system class, marking it selected when its cId equals the cId of any
     * default item. Order follows the system list, and default items absent from that list are
     * dropped. For example, system [A, B, C] with defaults [C] gives A off, B off, C on.
     */
    private void initSelectItems() {

        selectItems = new ArrayList<>();

        List<ClassItem> systemItems = App.getInstance().getClassItems();
        for (ClassItem cls : systemItems) {

            boolean defHas = false;
            for (ClassItem defCls : classItems) {
                if (cls.getcId().equals(defCls.getcId())) {

                    ClassItemSelect classItemSelect = new ClassItemSelect(cls, true);
                    selectItems.add(classItemSelect);
                    defHas = true;
                    break;
                }
            }
            if (!defHas) {
                ClassItemSelect classItemSelect = new ClassItemSelect(cls, false);
                selectItems.add(classItemSelect);
            }
        }
        adapter.setItems(selectItems);
    }

    /**
     * pos indexes selectItems directly, so it relies on the adapter's rows being that same list in
     * the same order.
     */
    private void setItemClickListener() {

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int pos, View targetView, RecyclerView.ViewHolder holder) {

                // Single mode clears every flag and then sets the tapped one, so exactly one row
                // stays selected; multi mode only toggles the tapped row.
                if (singleSelectMode) {

                    for (ClassItemSelect item : selectItems) {
                        item.setSelect(false);
                    }
                    selectItems.get(pos).setSelect(true);
                } else {

                    ClassItemSelect itemSelect = selectItems.get(pos);
                    itemSelect.setSelect(!itemSelect.isSelect());
                }

                // Refreshes all rows because single mode can change several of them at once.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.tv_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ensure:

                if (selectCallback != null) {
                    List<ClassItem> items = new ArrayList<>();
                    for (ClassItemSelect i : selectItems) {
                        if (i.isSelect()) {
                            items.add(i.getClassItem());
                        }
                    }
                    // With nothing selected, the callback is not called and the dialog stays open.
                    if (items.size() > 0) {
                        selectCallback.onClassesSelected(items);
                        dismissDialog();
                    }
                }
                break;
        }
    }

    /**
     * The dialog is null until onCreateDialog runs, and then nothing happens here.
     */
    private void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Called with a non-empty list of the chosen ClassItem objects, in the order of the system
     * list.
     */
    public interface ClassSelectCallback {

        void onClassesSelected(List<ClassItem> classItems);
    }

    public void setSelectCallback(ClassSelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }
}
