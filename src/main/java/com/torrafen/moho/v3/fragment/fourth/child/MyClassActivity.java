/*
 * Shows the current user's classes in a pull-to-refresh list. onCreate binds the views, and
 * initListeners builds the adapter, the layout manager, the spacing decoration and the refresh
 * handler. initViews then posts an automatic refresh. Each refresh goes through updateList to
 * loadData, which requests every class with the app token on an IO thread and handles the answer
 * on the main thread. handleResult rebuilds the list with rooms of type "charge" first and records
 * where the other rooms start, for the spacing decoration. Tapping a row opens the class manager
 * for a result, and a result carrying jump_type set to true triggers a new refresh.
 */
package com.torrafen.moho.v3.fragment.fourth.child;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.tools.DensityUtils;
import com.torrafen.moho.data.pojo.MyClassRoom;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.utils.PtrHeaderHandler;
import com.torrafen.moho.utils.ViewUtils;
import com.torrafen.moho.utils.transform.CircleBorderTransform;
import com.torrafen.moho.v3.activities.base.BaseTitleActivity;
import com.torrafen.moho.v3.adapter.VerticalSpaceItemDecoration;
import com.torrafen.moho.v3.view.NoticeView;
import com.torrafen.moho.v3.wedgit.adapter.MultiLayoutRecyclerAdapter;
import com.torrafen.moho.v3.wedgit.adapter.RecyclerViewHolder;

import java.util.Locale;

import in.srain.cube.views.ptr.PtrFrameLayout;

import rx.Observable;

public class MyClassActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * The same code is checked in onActivityResult, so only results from the class manager opened
     * by a row tap can trigger a refresh.
     */
    private static final int REQUEST_CODE = 801;
    @Bind(R.id.view_notice)
    NoticeView view_notice;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_layput)
    PtrFrameLayout ptrLayput;
    private MultiLayoutRecyclerAdapter classAdapter;
    /**
     * Holds the index of the first room that is not of type "charge". It is -1 until the first
     * successful load, and it is passed to the spacing decoration.
     */
    private int selectedPosition = -1;
    /**
     * Holds the logo size in pixels. It is 0 until initListeners converts 50 dp, and bindItem uses
     * it for the Picasso resize.
     */
    int logoSize = 0;
    private VerticalSpaceItemDecoration spacingDecoration;

    public static void start(Context caller) {
        caller.startActivity(new Intent(caller, MyClassActivity.class));
    }

    public static void start(Context caller , MyClassRoom entity){
        Intent intent = new Intent(caller, MyClassActivity.class);
        intent.putExtra("jump_entity" , entity);
        caller.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initListeners has to run before initViews, because the refresh that initViews starts
        // needs the adapter, the decoration and the refresh handler to exist already.
        initListeners();
        initViews();
    }

    private void initListeners(){
        view_notice.hideNotice();
        logoSize = DensityUtils.dpToPx(this , 50f);
        setTitles("" , "我的班级");
        classAdapter = createAdapter();
        recyclerView.stopScroll();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The decoration is only created here; updateList attaches it to the RecyclerView,
        // starting from the -1 boundary.
        spacingDecoration = new VerticalSpaceItemDecoration((int) ViewUtils.spToPx(0f) , selectedPosition , (int) ViewUtils.spToPx(10f));
        recyclerView.setAdapter(classAdapter);
        // Despite its name, showEmpty installs the pull-to-refresh handler.
        showEmpty();
    }

    private void initViews(){
        // Posting waits until the frame is attached. stopRefresh then calls autoRefresh, which
        // ends in onRefreshBegin and updateList, so the first load starts without a pull.
        ptrLayput.post(this::stopRefresh);
    }

    final void stopRefresh(){
        ptrLayput.autoRefresh();
    }

    private void showEmpty(){
        ptrLayput.setPtrHandler(new PtrHeaderHandler(ptrLayput) {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                // Returning false means the frame never starts a load-more from the bottom.
                return false;
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The check is made against recyclerView rather than the content view passed in by
                // the frame.
                return super.checkCanDoRefresh(ptrLayput , recyclerView , header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updateList();
            }
        });
    }

    private MultiLayoutRecyclerAdapter createAdapter(){
        return new MultiLayoutRecyclerAdapter<MyClassRoom>(this , R.layout.item_class_group){
            @Override
            protected void bindItem(final RecyclerViewHolder viewHolder, final MyClassRoom item) {
                viewHolder.setText(R.id.text_group_name, item.getClassName());
                viewHolder.setText(R.id.text_group_address, item.getSchoolName());
                // A class with 12 users shows "12人".
                viewHolder.setText(R.id.text_group_num, String.format(Locale.getDefault(), "%d人", item.getUserNum()));

                // The else branch clears the icon, because a recycled row may still show the icon
                // from a "charge" room it displayed before.
                if (TextUtils.equals(item.getTeacherType(), "charge")) {
                    setManagerIcon((TextView) viewHolder.getItemView().findViewById(R.id.text_group_name));
                } else {
                    ((TextView) viewHolder.getItemView().findViewById(R.id.text_group_name)).setCompoundDrawables(null, null, null, null);
                }

                viewHolder.getItemView().setOnClickListener(view -> openClassManager(item, view));

                // A null or empty logo becomes the string "null", so Picasso is never given an
                // empty path, which it rejects.
                String sp_name = item.getSpLogo() != null && item.getSpLogo().length() > 0 ? item.getSpLogo() : "null";
                com.squareup.picasso.Picasso.with(mContext)
                        .load(sp_name)
                        .resize(logoSize , logoSize)
                        .centerCrop()
                        .placeholder(R.mipmap.img_picture_loading_small)
                        .transform(new CircleBorderTransform(2, Color.parseColor("#cccccc")))
                        .into((ImageView) viewHolder.getItemView().findViewById(R.id.image_sp_logo));
            }

            private void openClassManager(MyClassRoom item , View view){
                // The manager is started for a result with REQUEST_CODE, so that onActivityResult
                // can decide whether to reload the list.
                MyClassManagerActivity.start(MyClassActivity.this , item , REQUEST_CODE);
            }
        };
    }

    @SuppressWarnings("deprecation")
    private void setManagerIcon(TextView textView) {
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_manage);
        // setCompoundDrawables draws the drawable within its own bounds, so the bounds must be set
        // first or the icon will not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding((int) ViewUtils.spToPx(8f));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_class;
    }

    /**
     * loadData returns before the response arrives, so the boundary set here comes from the
     * previous load. handleResult sets it again once new data is in. Removing the decoration
     * before adding it keeps repeated refreshes from stacking copies of it.
     */
    private void updateList(){
        loadData();
        spacingDecoration.setSpecialPosition(selectedPosition);
        if(recyclerView.getItemAnimator() != null){
            recyclerView.removeItemDecoration(spacingDecoration);
        }
        recyclerView.addItemDecoration(spacingDecoration);

    }

    private void loadData(){
        // addSubscription keeps the request's subscription. The network call runs on the IO
        // scheduler, and handleResult or handleError runs on the main thread.
        addSubscription(ApiClient.getService()
                .getAllClasses(App.getInstance().getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleResult , this::handleError));
    }

    private void handleResult(ResultData entity){
        // Code 1 means success. Any other code leaves the current list unchanged.
        if(entity.code == 1){
            //Update success
            classAdapter.getDataList().clear();
            // rooms in charge come first, the rest follow them
            Observable.from((Iterable<MyClassRoom>) entity.data)
                    .filter(MyClassActivity::isChargeRoom)
                    .subscribe(this::addChargeRoom);

            // With 2 rooms of type "charge" and 3 others, the boundary is 2, the index of the
            // first other room. With no rooms of type "charge" it is 0.
            selectedPosition = classAdapter.getDataSize();
            Observable.from((Iterable<MyClassRoom>) entity.data)
                    .filter(MyClassActivity::isFreeRoom)
                    .subscribe(this::addFreeRoom);
            spacingDecoration.setSpecialPosition(selectedPosition);
            // The offsets are recomputed so that the spacing moves to the new boundary.
            recyclerView.invalidateItemDecorations();

            ptrLayput.refreshComplete();
            // The "no data" notice appears only when the list ended up empty. Otherwise the notice
            // is hidden.
            showNotice(2 , context.getString(R.string.torrafen_none_data_notice));
        }else {
            //Update failed
            ptrLayput.refreshComplete();
            // On failure the server message is shown, and the problem notice appears only if the
            // list is still empty.
            Toast.makeText(context , entity.msg , Toast.LENGTH_SHORT).show();
            showNotice(0 , context.getString(R.string.torrafen_problem_notice));
        }
    }

    /**
     * Returns a Boolean so it can serve as an Rx filter function.
     */
    static Boolean isChargeRoom(MyClassRoom entity){
        return TextUtils.equals(entity.getTeacherType(),"charge");
    }

    final void addChargeRoom(MyClassRoom entity){
        classAdapter.addItem(entity);
    }

    /**
     * Exactly the complement of isChargeRoom, so each room is added once, in one of the two
     * passes.
     */
    static Boolean isFreeRoom(MyClassRoom entity){
        return !TextUtils.equals(entity.getTeacherType(),"charge");
    }

    final void addFreeRoom(MyClassRoom entity){
        classAdapter.addItem(entity);
    }

    /**
     * The refresh indicator is stopped here too, so a failed request does not leave the header
     * spinning.
     */
    private void handleError(Throwable error){
        ptrLayput.refreshComplete();
        error.printStackTrace();
        showNotice(0 , context.getString(R.string.torrafen_problem_notice));
    }

    private void showNotice(int noticeCode , String noticeText){
        // The adapter's count after the update decides between showing and hiding the notice, so a
        // non-empty list always hides it.
        if(classAdapter.getItemCount() == 0){
            view_notice.showNotice(noticeCode , noticeText);
        }else {
            view_notice.hideNotice();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode is not checked; only the jump_type extra decides whether to reload.
        if(requestCode == REQUEST_CODE){
            if(data != null && data.getBooleanExtra("jump_type" , false)){
                ptrLayput.autoRefresh();
            }
        }
    }
}
