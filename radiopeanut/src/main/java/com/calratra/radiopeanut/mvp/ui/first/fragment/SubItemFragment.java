/*
 * Shows one category's subscribed content as a paged list, with pull-to-refresh, load-more and
 * item clicks. The category id comes from the fragment arguments and is sent with each request to
 * IndexPresent.getAllSub. The reply comes back through handleMessage because the request carries
 * Message.obtain(this). mPage is the state that ties these together: load-more increments it,
 * refresh resets it to 1, and handleMessage reads it to decide whether to replace the list or
 * append to it. Clicking an item passes its fields to CardManager.launchCardClick.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.mvp.modle.info.AllSub;
import com.calratra.radiopeanut.mvp.modle.info.SubscribeItem;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.first.adapter.SubscribeContentAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SubItemFragment extends SimpleFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
	/**
	 * Page size, sent to the server as the string "20" under pcount.
	 */
	public static final int                     COUNT   = 20;
	/**
	 * One-based page number. handleMessage reads it when the reply arrives, so the value at reply
	 * time decides between replace and append. For example, after two load-mores it is 3, and a
	 * refresh sets it back to 1.
	 */
	private             int                     mPage   = 1;
	/**
	 * Category id, read from the arguments in initView and sent as catid.
	 */
	private             int                     id;
	@BindView(R.id.recycler_view)
	RecyclerView      mRecyclerview;
	@BindView(R.id.view_main)
	SmartRefreshLayout mSwipeLayout;

	private SubscribeContentAdapter adapter;

	/**
	 * initView reads the id back under the same "extra_id" key and calls getInt directly on
	 * getArguments(), so the fragment needs these arguments set before its view is built.
	 */
	public static SubItemFragment newInstance(int id) {
		Bundle args = new Bundle();
		args.putInt("extra_id", id);
		SubItemFragment fragment = new SubItemFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle intent = getArguments();
		id = intent.getInt("extra_id");
		return inflater.inflate(R.layout.fragment_refresh_recycler_view, null);
	}

	@Override
	public void initData() {
		super.initData();
		adapter = new SubscribeContentAdapter(100);
		adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
		adapter.setOnItemClickListener(this);
		mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerview.setAdapter(adapter);
		adapter.setOnLoadMoreListener(this, mRecyclerview);

		// The refresh listener is attached and the loading state shown before the first request.
		// handleMessage only switches to the main state when the page-1 reply arrives.
		initSwipeRefresh();
		stateLoading();
		reqData();
	}

	private void initSwipeRefresh() {
		// Does the same as onRefresh(). The bound layout is a SmartRefreshLayout, so pull gestures
		// arrive through this listener.
		mSwipeLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				mPage = 1;
				reqData();
			}
		});
	}

	private void reqData() {
		CommonParam commonParam = new CommonParam();
		commonParam.put("catid", id);
		commonParam.put("page", mPage);
		commonParam.put("pcount", String.valueOf(COUNT));
		// Message.obtain(this) routes the presenter's reply to handleMessage on this fragment.
		mPresenter.getAllSub(Message.obtain(this), commonParam);
	}

	@Override
	public IndexPresent obtainPresenter() {
		return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
	}

	@Override
	public void setData(Object data) {

	}

	@Override
	public void showMessage(String message) {

	}

	@Override
	public void handleMessage(Message msg) {
		// Only what == 1001 is handled; any other message is ignored.
		switch (msg.what) {
			case 1001:
				AllSub allSub = (AllSub) msg.obj;
				// Page 1 replaces the list even when data is null or empty, which leaves the empty
				// view showing. Later pages are appended only when they contain items.
				if (mPage == 1) {
					if (mSwipeLayout != null)
						mSwipeLayout.finishRefresh();
					stateMain();
					adapter.setNewData(allSub.data);
				} else if (allSub.data != null && !allSub.data.isEmpty()) {
					adapter.addData(allSub.data);
				}
				// Paging ends only on a null or empty page, not on a short one. For example, a
				// page of 7 items still calls loadMoreComplete, and the next request's empty reply
				// calls loadMoreEnd.
				if (allSub.data != null && allSub.data.size() > 0)
					adapter.loadMoreComplete();
				else
					adapter.loadMoreEnd();
				break;
		}
	}


	@Override
	public void onLoadMoreRequested() {
		mPage++;
		reqData();
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		reqData();
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Reads the item from this fragment's own adapter field, not from the adapter parameter.
		SubscribeItem info = this.adapter.getItem(position);
		// For modelid 1 with an empty url, share_url is copied into the item itself, so the list
		// entry keeps that url for later clicks.
		if (info.modelid == 1 && TextUtils.isEmpty(info.url)) {
			info.url = info.share_url;
		}
		CardManager.launchCardClick(info.modelid, info.contentid, info.url, info.title, getActivity());
	}


}
