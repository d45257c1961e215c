/*
 * Shows the signed-in user's classes as a list: cached JSON from login prefs fills it at once,
 * then a server request replaces it and caches it again. Pull-to-refresh and a broadcast with
 * operation type 7 rerun the same request. Each result updates the shared class list in App, the
 * push tags and a notice that appears only while the list is empty. Tapping a class saves its id
 * and opens a class fragment, and on load the last saved class is reopened. In onCreateView,
 * binding and initViews must run first, because loadClassItems needs context, recyclerView and the
 * bound views.
 */
package com.torrafen.moho.v3.fragment.first.child;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.LoginPrefs;
import com.torrafen.moho.data.GsonHelper;
import com.torrafen.moho.data.pojo.ClassItem;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.utils.PtrHeaderHandler;
import com.torrafen.moho.utils.StatusBarUtils;
import com.torrafen.moho.v3.adapter.ClassListAdapter;
import com.torrafen.moho.v3.fragment.base.ToolbarBackFragment;
import com.torrafen.moho.v3.receiver.ReceiverRegistrar;
import com.torrafen.moho.v3.view.NoticeView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class FirstHomeMainFragment extends ToolbarBackFragment {

	@Bind(R.id.title_bar_container)
	RelativeLayout title_bar_container;
	@Bind(R.id.ptr_layput)
	PtrFrameLayout ptrLayput;
	@Bind(R.id.view_notice)
	NoticeView view_notice;

	/**
	 * Created in registerReceiver and unregistered in onDestroyView.
	 */
	private ReceiverRegistrar receiver;
	private RecyclerView recyclerView;
	private ClassListAdapter adapter;
	private Context context;
	/**
	 * The adapter holds this same list, so handleResult clears and refills it in place rather than
	 * replacing it.
	 */
	private List<ClassItem> classItems;

	public static FirstHomeMainFragment newInstance() {
		FirstHomeMainFragment fragment = new FirstHomeMainFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	public FirstHomeMainFragment() {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {

		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.v3_fragment_first_home_main, container, false);
		ButterKnife.bind(this, mainView);
		initViews(mainView);
		loadClassItems();
		registerReceiver();
		return mainView;
	}

	private void initViews(View mainView) {
		// Set here so that loadClassItems and the result handlers can read prefs and strings.
		context = getContext();

		StatusBarUtils.applyStatusBarPadding(context, title_bar_container);

		recyclerView = (RecyclerView) mainView.findViewById(R.id.recycler_view);

		LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
		recyclerView.setLayoutManager(layoutManager);

		view_notice.hideNotice();

		setupRefresh();
	}

	private void loadClassItems() {

		// Casts the cached user to User; its pId is the key for this user's cached class JSON.
		String userId = ((User) App.getInstance().getUserCache().get()).pId;

		String classItemString = LoginPrefs.getClassItemsJson(context, userId);
		// An empty string means nothing is cached. The parse may still return null, and the null
		// check below turns both cases into an empty list.
		if (classItemString.length() > 0) {
			classItems = GsonHelper.fromJsonList(classItemString, ClassItem.class);
		}
		if (classItems == null)
			classItems = new ArrayList<>();

		App.getInstance().setClassItems(classItems);

		adapter = new ClassListAdapter(getActivity(), getChildFragmentManager(), classItems);
		adapter.setOnItemClickListener(this::onItemClick);

		recyclerView.setAdapter(adapter);

		// reopen the class that was opened last time
		String mostClassId = LoginPrefs.getLastClassId(context);
		// Only the first class with a matching id is opened. If no id matches, or the list or
		// saved id is empty, nothing opens.
		if (classItems.size() > 0 && mostClassId.length() > 0) {
			for (ClassItem item : classItems) {
				if (item.getcId().equals(mostClassId)) {
					start(FirstHomeFragment.newInstance(0, item));
					break;
				}
			}
		}

		// Runs even after a class was reopened, so the cached list is always refreshed from the
		// server.
		requestClasses();
	}

	void onItemClick(int p, View view, RecyclerView.ViewHolder vH) {
		// Adapter position 1 maps to classItems index 0, while the unshifted p is passed on to
		// FirstHomeFragment.
		int position = p - 1;
		ClassItem item = classItems.get(position);

		LoginPrefs.saveLastClassId(context, item.getcId());

		FirstHomeFragment fragment = FirstHomeFragment.newInstance(p, item);
		start(fragment);
	}

	private void setupRefresh() {
		ptrLayput.setPtrHandler(new PtrHeaderHandler(ptrLayput) {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Passes recyclerView instead of the given content view, so the base check decides
				// on the list itself.
				return super.checkCanDoRefresh(frame, recyclerView, header);
			}

			@Override
			public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
				// Load-more is turned off; only pull-down refresh is handled.
				return false;
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrame) {
				requestClasses();
			}
		});
	}

	@OnClick({R.id.title_left, R.id.title_right})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_left:
				_mActivity.onBackPressed();
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		recyclerView.setAdapter(null);
		org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
		if (receiver != null)
			receiver.unregister();
	}

	private void scheduleRefresh() {
		ptrLayput.postDelayed(() -> completeRefresh(), 100);
	}

	final void completeRefresh() {
		ptrLayput.autoRefresh(false);
	}

	private void finishLoading(boolean isRefresh) {
		dismissLoading();
		ptrLayput.refreshComplete();
	}

	private void registerReceiver() {
		receiver = new ReceiverRegistrar(getContext(), new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A missing extra gives -1. Only type 7 reloads the classes.
				int operationType = intent.getIntExtra("torrafen_system_operation_response", -1);
				switch (operationType) {
					case 7:
						requestClasses();
						break;
				}
			}
		});
	}

	private void requestClasses() {
		// Runs the request on the io scheduler and delivers the result or error on the main
		// thread. The subscription is kept in the base class field.
		subscription = ApiClient.getService()
				.getUserClasses(getUser().token)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(this::handleResult, this::handleError);
	}

	void handleResult(ResultData response) {
		dismissLoading();

		// Code 1 marks success. Any other code shows the server message as a toast.
		if (response.code == 1) {
			// Unchecked cast: the response data is expected to already be a list of ClassItem.
			List<ClassItem> items = (List<ClassItem>) response.data;
			App.getInstance().setClassItems(items);

			classItems.clear();
			classItems.addAll(items);

			updatePushTags(classItems);

			adapter.notifyDataSetChanged();
			finishLoading(false);

			// Caches the new list under the user id so that the next loadClassItems shows it
			// before the request returns.
			LoginPrefs.saveClassItemsJson(context, new com.google.gson.Gson().toJson(classItems), ((User) App.getInstance().getUserCache().get()).pId);

			// Notice type 2 is used on success and type 0 on failure. Either one is shown only
			// while the list is empty.
			showNotice(2, context.getString(R.string.torrafen_join_class_notice));
		} else {
			finishLoading(false);
			Toast.makeText(context, response.msg, Toast.LENGTH_SHORT).show();

			showNotice(0, context.getString(R.string.torrafen_problem_notice));
		}
	}

	void handleError(Throwable error) {
		finishLoading(false);
		showErrorMessage(error, context.getString(R.string.torrafen_get_error));

		showNotice(0, context.getString(R.string.torrafen_problem_notice));
	}

	private void showNotice(int type, String message) {
		if (classItems.size() == 0)
			view_notice.showNotice(type, message);
		else
			view_notice.hideNotice();
	}

	// registers push tags for the platform, the user and every provider, school and class
	private void updatePushTags(List<ClassItem> classItems) {
		// Example: one class with provider P, school S and id C gives the tags ANDROID, User,
		// SP_P, SC_P_S and C_P_S_C. Provider and school tags shared by several classes are added
		// once, but class tags are not checked, so a repeated class id repeats its tag.
		List<String> tagList = new ArrayList<>();
		tagList.add("ANDROID");
		tagList.add("User");
		for (ClassItem item : classItems) {
			String provider = item.getSchoolItem().getProvider().getProviderId();
			String school = item.getSchoolItem().getSchoolId();
			String classT = item.getcId();
			String provider_tag = "SP_" + provider;
			String school_tag = "SC_" + provider + "_" + school;
			String class_tag = "C_" + provider + "_" + school + "_" + classT;
			if (!tagList.contains(provider_tag))
				tagList.add(provider_tag);
			if (!tagList.contains(school_tag))
				tagList.add(school_tag);
			tagList.add(class_tag);
		}
		Tag[] tags = new Tag[tagList.size()];
		for (int i = 0; i < tagList.size(); i++) {
			Tag t = new Tag();
			t.setName(tagList.get(i));

			tags[i] = t;
		}

		// The current time in milliseconds serves as the serial number of this setTag call.
		String sn = System.currentTimeMillis() + "";
		PushManager.getInstance().setTag(context, tags, sn);
	}
}
