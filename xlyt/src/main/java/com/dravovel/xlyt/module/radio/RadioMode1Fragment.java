/*
 * Shows one radio station as a list whose header holds a zooming pager of today's programs and an
 * optional banner, with recommendation sections below. onCreateView reads the arguments, builds
 * the views once, then starts two independent requests: the program schedule and the station
 * detail. Pull-to-refresh starts the same two requests. The schedule callback refills programList
 * and rebuilds the pager. The detail callback drops empty sections, then refills the banner and
 * the recommendation list. Banner auto-play is started in onStart and stopped in onStop and
 * onDetach.
 */
package com.dravovel.xlyt.module.radio;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.DateUtil;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.radio.RadioApi;
import com.dravovel.xlyt.Api.radio.RadioDetailBean;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.banner.BannerClickHandler;
import com.dravovel.xlyt.module.banner.BannerImageLoader;
import com.dravovel.xlyt.module.homepage.choiceness.IFastPlay;
import com.dravovel.xlyt.module.homepage.template.RecommendAdapter;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 交互行模式1
 */
public class RadioMode1Fragment extends AppFragment {

	private View headerView;
	private View view;
	private ListView listView;
	private PtrFrameLayout ptrFrameLayout;

	private ZoomViewPager viewPager;
	private RelativeLayout ryContainer;
	private RelativeLayout rlBanner;
	private String radioStationId;
	private String broadcastId;
	private String radioName;
	private String broadcastName;
	private String playUrl;

	private Banner banner;
	private List<RecommendBean.BannerListBean> bannerList = new ArrayList<>();
	private ZoomAdapter zoomAdapter;
	private List<ProgramListModel.ProgramItem.ProgamlistEntity> programList = new ArrayList<>();
	private RecommendAdapter adapter;
	private List<RecommendBean.ConBean> typeAllList = new ArrayList<>();
	private Activity activity;
	/**
	 * Single shared instance handed out by getInstance; newInstance does not touch it.
	 */
	private static RadioMode1Fragment f;
	private CountDownTimer timer;
	private FixedSpeedScroller scroller;

	private String interactiveModelType;
	private boolean isScrolling = false;
	private boolean isNewRadio = false;

	/**
	 * Every call returns the same fragment. If it is already added, the new values are merged into
	 * its existing argument Bundle so the next onCreateView picks them up; otherwise the Bundle is
	 * set as its arguments.
	 */
	public static final RadioMode1Fragment getInstance(String radioStationId, String radioName, String broadcastId,boolean isNewRadio) {
		if (f == null) {
			f = new RadioMode1Fragment();
		}
		Bundle bundle = new Bundle();
		bundle.putString("radioStationId", radioStationId);
		bundle.putString("radioName", radioName);
		bundle.putString("broadcastId", broadcastId);
		bundle.putBoolean("isNewRadio", isNewRadio);
		if(f.isAdded()) {
			// 如果Fragment已经显示新数据 刷新之
			f.getArguments().putAll(bundle);
		} else {
			// Fragment还未显示 设置数据
			f.setArguments(bundle);
		}
		return f;
	}

	/**
	 * Builds a separate fragment on every call, so no state is shared with the instance returned
	 * by getInstance.
	 */
	public static final RadioMode1Fragment newInstance(String radioStationId, String radioName, String broadcastId,boolean isNewRadio) {
		RadioMode1Fragment f = new RadioMode1Fragment();
		Bundle bundle = new Bundle();
		bundle.putString("radioStationId", radioStationId);
		bundle.putString("radioName", radioName);
		bundle.putString("broadcastId", broadcastId);
		bundle.putBoolean("isNewRadio", isNewRadio);
		if(f.isAdded()) {
			// 如果Fragment已经显示新数据 刷新之
			f.getArguments().putAll(bundle);
		} else {
			// Fragment还未显示 设置数据
			f.setArguments(bundle);
		}
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		// Kept for the API calls, adapters, scroller and player calls below, which all take this
		// activity as their context.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Arguments are read again on every view creation, so values merged in by getInstance take
		// effect even when the cached view is reused.
		radioStationId = getArguments().getString("radioStationId");
		radioName = getArguments().getString("radioName");
		broadcastId = getArguments().getString("broadcastId");
		isNewRadio = getArguments().getBoolean("isNewRadio");
		// The inflated view is cached in a field, so inflation, listeners and addHeaderView run
		// only once; a later onCreateView reuses them and does not add the header twice.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_radio_mode1, null);
			headerView = inflater.inflate(R.layout.fragment_radio_station_header, null);
			ryContainer = (RelativeLayout) headerView.findViewById(R.id.ry_container);
			ryContainer.setVisibility(View.VISIBLE);
			listView = (ListView) view.findViewById(R.id.radio_list_view);
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Zero is AbsListView.SCROLL_STATE_IDLE, so isScrolling is true during both
					// touch scrolling and flinging.
					isScrolling = scrollState != 0;
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				}
			});
			setFooter(listView);
			ptrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.ptr_frame_layout);
			ptrFrameLayout.setPtrHandler(new PtrHandler() {

				@Override
				public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
					// Tests the ListView rather than the content view, so a pull starts a refresh
					// only when the list is scrolled to its top.
					return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
				}

				@Override
				public void onRefreshBegin(PtrFrameLayout frame) {

					getProgramList();
					getRadioStationDetails();
				}
			});
			// Added before setAdapter, which older ListView versions require for header views.
			listView.addHeaderView(headerView);
		}
		// Runs on every view creation, including when the cached view is reused, so returning to
		// this screen reloads both data sets.
		getProgramList();
		getRadioStationDetails();

		// A new adapter is bound to typeAllList each time; the detail callback fills that same
		// list and notifies the adapter.
		adapter = new RecommendAdapter(activity, typeAllList);
		listView.setAdapter(adapter);

		return view;
	}

	private void getRadioStationDetails() {
		String userId;
		// Logged-in users are identified by account id; anyone else falls back to the device MAC.
		if (Constants.isLogin && Constants.userMode != null) {
			userId = Constants.userMode.getId();
		} else {
			userId = Constants.MAC;
		}
		new RadioApi().getRadioDetail(activity, broadcastId, userId, radioStationId, new CallBack<RadioDetailBean>(activity) {
			@Override
			public void onResultOk(RadioDetailBean result) {
				super.onResultOk(result);
				ptrFrameLayout.refreshComplete();
				//过滤数据，去掉空的详情数据
				filterEmptyData(result);
				// A null banner list leaves the previous banner as it was; an empty list reaches
				// initBanner, which hides it.
				if (result.getBannerList() != null) {
					bannerList.clear();
					bannerList.addAll(result.getBannerList());
					initBanner(headerView);
				}
				// Null sections keep the old list. Sections that were present but all empty have
				// already been removed, so the list can end up empty.
				if (result.getCons() != null) {
					typeAllList.clear();
					typeAllList.addAll(result.getCons());
					adapter.notifyDataSetChanged();
					// The fast-play handler is set again on each response. It plays the tapped
					// album with a fixed source label.
					adapter.setFastPlay(new IFastPlay() {
						@Override
						public void play(RecommendBean.ConBean.DetailListBean album, int position) {
							PlayerUtil.playAlbumOrSong(activity, "电台", album);
						}
					});
				}
			}

			@Override
			public void onNull() {
				super.onNull();
				ptrFrameLayout.refreshComplete();
			}

			@Override
			public void onResultError(RadioDetailBean result) {
				super.onResultError(result);
				ptrFrameLayout.refreshComplete();
			}
		});
	}

	/**
	 * Removes, in place and through the iterator so the loop can delete entries, each section
	 * whose detail list is null or empty. For example, sections with 3, 0 and null items leave
	 * only the first.
	 */
	private void filterEmptyData(RadioDetailBean cons) {
		if (cons != null && cons.getCons() != null) {
			Iterator<RecommendBean.ConBean> iterator = cons.getCons().iterator();
			while (iterator.hasNext()) {
				List<RecommendBean.ConBean.DetailListBean> detailList = iterator.next().getDetailList();
				if (detailList == null || detailList.size() == 0) {
					iterator.remove();
				}
			}

		}
	}

	/**
	 * 歌曲切换 刷新节目列表
	 */
	public void songChange() {
		//如果是正在播放的是最新的
		if (Constants.curColumnId.equals("-1") && Constants.curEntity != null && Constants.curEntity.getChannelId().equals(broadcastId)) {
			// Reached only when the current column id is "-1" and the playing entity's channel is
			// this station, so other song changes do not reload the schedule.
			getProgramList();
		}
	}

	private void getProgramList() {
		//先获取节目单
		String startdate = DateUtil.getYMD(new Date());
		String enddate = DateUtil.getYMD(new Date());
		String userId;
		if (Constants.userMode != null && Constants.isLogin) {
			userId = Constants.userMode.getId();
		} else {
			userId = Constants.MAC;
		}

		new RadioApi().getProgramList(activity, Constants.MAC, broadcastId, startdate, enddate, userId, new CallBack<ProgramListModel>(activity) {
			@Override
			public void onResultOk(ProgramListModel entity) {
				super.onResultOk(entity);
				ptrFrameLayout.refreshComplete();
				if (entity != null) {
					broadcastName = entity.getBroadcastName();
					programList.clear();
					// Only the first entry of con is used, after checking that it exists and has a
					// program list.
					if (entity.getCon() != null && entity.getCon().size() > 0 && entity.getCon().get(0) != null && entity.getCon().get(0).getProgamlist() != null) {
						for (int i = 0; i < entity.getCon().get(0).getProgamlist().size(); i++) {
							entity.getCon().get(0).getProgamlist().get(i).setBroadcastName(entity.getBroadcastName());
							// Each program gets the station name. Programs of any type other than
							// "2" also get the station's stream URL, while type "2" keeps its own
							// play URL.
							if(!entity.getCon().get(0).getProgamlist().get(i).getType().equals("2")) {
								entity.getCon().get(0).getProgamlist().get(i).setPlayUrl(entity.getBroadcastPlayUrl());
							}
						}
						programList.addAll(entity.getCon().get(0).getProgamlist());
					}
					playUrl = entity.getBroadcastPlayUrl();
					interactiveModelType = entity.getInteractiveModelType();
					// The pager and its adapter are rebuilt on every successful response, so the
					// new adapter sees the refilled programList.
					initScrollPager(headerView);
					zoomAdapter.notifyDataSetChanged();
				}
			}

			// Both a successful and an error result end the pull-to-refresh here, as does the
			// station-detail callback.
			@Override
			public void onResultError(ProgramListModel result) {
				super.onResultError(result);
				ptrFrameLayout.refreshComplete();
			}
		});
	}

	private void initScrollPager(View headerView) {
		viewPager = (ZoomViewPager) headerView.findViewById(R.id.viewpager);
		// Touches anywhere on the header container are forwarded to the pager, so a swipe works
		// outside the pager's own bounds.
		ryContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return viewPager.dispatchTouchEvent(event);
			}
		});
		zoomAdapter = new ZoomAdapter(activity, viewPager, programList, interactiveModelType,playUrl,broadcastName);

		viewPager.setAdapter(zoomAdapter);
		// Keeps every program page alive off screen; with no programs the limit passed is 0.
		viewPager.setOffscreenPageLimit(programList.size());
		viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		setViewPagerSpeed(200); //设置viewpage的滑动速度
		// The program area shows only when there are programs and the station is not flagged as
		// new.
		if (programList != null && programList.size() > 0&&!isNewRadio) {
			ryContainer.setVisibility(View.VISIBLE);
		} else {
			ryContainer.setVisibility(View.GONE);
		}
	}

	private void initBanner(View headerView) {
		rlBanner = (RelativeLayout) headerView.findViewById(R.id.rl_banner);
		// An empty or null list hides the whole banner block instead of starting an empty
		// slideshow.
		if (bannerList != null && bannerList.size() > 0) {
			banner = (Banner) headerView.findViewById(R.id.banner);
			rlBanner.setVisibility(View.VISIBLE);
			banner.setImageLoader(new BannerImageLoader());
			banner.setImages(bannerList);
			banner.setDelayTime(Constants.bannerDelayTime);
			banner.setOnBannerListener(new OnBannerListener() {
				@Override
				public void OnBannerClick(int position) {

					// The position indexes bannerList, which is the same list handed to setImages.
					BannerClickHandler.getInstance().onBannerClick(activity, bannerList.get(position),1);
				}
			});
			banner.start();
		} else {
			rlBanner.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses reflection to swap ViewPager's private mScroller for a FixedSpeedScroller, so page
	 * changes animate over the given number of milliseconds (200 from initScrollPager). If the
	 * field lookup or the assignment fails, the exception is printed and the default scroller
	 * stays.
	 */
	private void setViewPagerSpeed(int duration) {
		try {
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			this.scroller = new FixedSpeedScroller(activity, new AccelerateInterpolator());
			scroller.set(viewPager, this.scroller);
			// Set after the scroller is installed. This line is skipped when the reflective
			// assignment throws.
			this.scroller.setmDuration(duration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The banner's auto-play is stopped here as well as in onStop, so it does not keep cycling
		// after the fragment leaves its activity.
		if (timer != null) {
			timer.cancel();
		}
		if (banner != null) {
			banner.stopAutoPlay();
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Pairs with onStop so the banner cycles only while the fragment is started; before the
		// first detail response there is no banner yet.
		if (banner != null) {
			banner.startAutoPlay();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (banner != null) {
			banner.stopAutoPlay();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
