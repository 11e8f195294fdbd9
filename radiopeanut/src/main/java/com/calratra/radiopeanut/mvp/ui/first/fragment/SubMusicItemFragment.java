/*
 * Shows one category's music list with paging and pull-to-refresh. It works like the
 * subscribed-content list, but with a SubMusicAdapter and no item clicks. Each request sends
 * catid, page, type 2 and pcount to IndexPresent.getAllSubMusic, and the AllSubMusic reply comes
 * back to handleMessage. mPage is reset by refresh and incremented by load-more, and handleMessage
 * reads it to decide between replacing and appending.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.os.Bundle;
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
import com.calratra.radiopeanut.mvp.modle.info.AllSubMusic;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.first.adapter.SubMusicAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SubMusicItemFragment extends SimpleFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{
	/**
	 * Page size, sent as the string "20" under pcount.
	 */
	public static final int                     COUNT   = 20;
	private             int                     mPage   = 1;
	/**
	 * Category id from the "extra_id" argument, sent as catid.
	 */
	private             int                     id;
	@BindView(R.id.recycler_view)
	RecyclerView       mRecyclerview;
	@BindView(R.id.view_main)
	SmartRefreshLayout mSwipeLayout;

	private SubMusicAdapter adapter;

	/**
	 * initView calls getInt directly on getArguments(), so the fragment should be built through
	 * this factory.
	 */
	public static SubMusicItemFragment newInstance(int id) {
		Bundle args = new Bundle();
		args.putInt("extra_id", id);
		SubMusicItemFragment fragment = new SubMusicItemFragment();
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
		adapter = new SubMusicAdapter();
		adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
		mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerview.setAdapter(adapter);
		adapter.setOnLoadMoreListener(this, mRecyclerview);

		// The refresh listener is attached and the loading state shown before the first request.
		initSwipeRefresh();
		stateLoading();
		reqData();
	}

	private void initSwipeRefresh() {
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
		// Fixed type value of 2, sent with every request.
		commonParam.put("type", 2);
		commonParam.put("pcount", String.valueOf(COUNT));
		mPresenter.getAllSubMusic(Message.obtain(this), commonParam);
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
		switch (msg.what) {
			case 1001:
				AllSubMusic allSubMusic = (AllSubMusic) msg.obj;
				// Page 1 ends the refresh, leaves the loading state and replaces the list, even
				// with null data. Later pages are appended only when non-empty.
				if (mPage == 1) {
					if (mSwipeLayout != null)
						mSwipeLayout.finishRefresh();
					stateMain();
					adapter.setNewData(allSubMusic.data);
				} else if (allSubMusic.data != null && !allSubMusic.data.isEmpty()) {
					adapter.addData(allSubMusic.data);
				}
				// Paging stops only when a page comes back null or empty; a short page still
				// allows the next request.
				if (allSubMusic.data != null && allSubMusic.data.size() > 0)
					adapter.loadMoreComplete();
				else
					adapter.loadMoreEnd();
				break;
		}
	}

	@Override
	public void onLoadMoreRequested() {
		// Incremented before the request, so handleMessage sees the new page number and appends.
		mPage++;
		reqData();
	}

	@Override
	public void onRefresh() {
		// Does the same as the SmartRefreshLayout listener set in initSwipeRefresh.
		mPage = 1;
		reqData();
	}
}
