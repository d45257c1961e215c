/*
 * Lets the user pick a school in two steps from a dialog anchored to the bottom of the screen. A
 * left list shows service providers, and a right list shows the schools of the chosen provider.
 * Tapping a provider records its position and swaps the school list, while tapping a school passes
 * both items to the listener and closes the dialog. setServiceProviders must be given a non-empty
 * list before the fragment creates its dialog, because creation shows the first provider's
 * schools.
 */
package com.torrafen.moho.v3.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.common.tools.ScreenUtils;
import com.torrafen.moho.data.pojo.SchoolItem;
import com.torrafen.moho.data.pojo.ServiceProvider;
import com.torrafen.moho.v3.adapter.SchoolAdapter;
import com.torrafen.moho.v3.adapter.ServiceProviderAdapter;

import java.util.ArrayList;
import java.util.List;

public class SchoolSelectDialog extends DialogFragment {

    public interface OnSchoolSelectListener {
        void onSchoolSelected(ServiceProvider serviceProvider, SchoolItem schoolItem);
    }

    private OnSchoolSelectListener schoolSelectListener;

    private DialogInterface.OnDismissListener dismissListener;

    @Bind( R.id.rv_service_provider)
    public RecyclerView spRecyclerView;


    @Bind( R.id.rv_school)
    public RecyclerView scRecyclerView;

    private Dialog dialog;
    private Context context;
    private ServiceProviderAdapter serviceProviderAdapter;
    private SchoolAdapter schoolAdapter;

    private List<ServiceProvider> serviceProviders = new ArrayList<>();
    private List<SchoolItem> schoolItems = new ArrayList<>();

    /**
     * The list is held by reference and read again on every provider or school tap, so it should
     * not shrink while the dialog is open.
     */
    public void setServiceProviders(List<ServiceProvider> serviceProviders) {
        this.serviceProviders = serviceProviders;
    }

    /**
     * Index of the provider whose schools the right list shows. It starts at 0 to match the first
     * provider's schools, which are loaded on creation.
     */
    private int selectedPosition = 0;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.context = getContext();
        this.dialog = new Dialog(this.context, R.style.Theme_DataSheet);
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.popupwindow_school_view, null);

        ButterKnife.bind(this, contentView);

        Window window = this.dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = -1;
        // The dialog covers two fifths of the screen height using integer division. For example, a
        // 1920 px tall screen gives 1920 * 2 / 5 = 768 px.
        layoutParams.height = ScreenUtils.getScreenHeight(this.context) * 2 / 5;
        layoutParams.gravity = Gravity.BOTTOM;

        this.dialog.onWindowAttributesChanged(layoutParams);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setContentView(contentView);

        serviceProviderAdapter = new ServiceProviderAdapter(context);
        schoolAdapter = new SchoolAdapter(context);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        spRecyclerView.setLayoutManager(linearLayoutManager);
        serviceProviderAdapter.setProviders(serviceProviders);
        spRecyclerView.setAdapter(serviceProviderAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        scRecyclerView.setLayoutManager(linearLayoutManager2);
        schoolAdapter.setSchools(serviceProviders.get(0).getSchoolItems());
        scRecyclerView.setAdapter(schoolAdapter);

        // 設定左邊元件的寬度
        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) spRecyclerView.getLayoutParams();
        // The provider column takes a third of the screen width; for example, a 1080 px wide
        // screen gives 360 px.
        leftParams.width = ScreenUtils.getScreenWidth(context) / 3;
        spRecyclerView.setLayoutParams(leftParams);

        serviceProviderAdapter.setOnItemClickListener((position, itemView, holder) -> onServiceProviderClicked(position, itemView, holder));
        schoolAdapter.setOnItemClickListener((position, itemView, holder) -> onSchoolClicked(position, itemView, holder));

        return this.dialog;
    }

    /**
     * Updates the highlighted provider and loads its schools into the right list. Both adapters
     * are then refreshed in full with notifyDataSetChanged.
     */
    void onServiceProviderClicked(int position, View view, RecyclerView.ViewHolder viewHolder) {
        selectedPosition = position;
        serviceProviderAdapter.setSelectedIndex(position);
        serviceProviderAdapter.notifyDataSetChanged();
        schoolAdapter.setSchools(serviceProviders.get(position).getSchoolItems());
        schoolAdapter.notifyDataSetChanged();
    }

    /**
     * position indexes the school list of the provider at selectedPosition, which is the list the
     * right adapter was last given. With no listener set, the tap does nothing and the dialog
     * stays open.
     */
    void onSchoolClicked(int position, View view, RecyclerView.ViewHolder viewHolder) {
        if (schoolSelectListener != null) {
            ServiceProvider serviceProvider = serviceProviders.get(selectedPosition);
            schoolSelectListener.onSchoolSelected(serviceProvider, serviceProvider.getSchoolItems().get(position));
            dismissDialog();
        }
    }

    private void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * Forwards the dismissal to the listener from setDismissListener after the fragment's own
     * handling.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setSchoolSelectListener(OnSchoolSelectListener schoolSelectListener) {
        this.schoolSelectListener = schoolSelectListener;
    }
}
