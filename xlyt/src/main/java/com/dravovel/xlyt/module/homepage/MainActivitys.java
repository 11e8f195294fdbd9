/*
 * Hosts the app's home screen: a four-tab ViewPager built from a menu cached under "SystemMenu",
 * plus routing of launch, push and H5 intent extras to song, album, video, anchor,
 * question-and-answer and live-program screens. LoadFram sets up the views, and InitViewPager
 * fills the shared list fragmentss and records where special tabs sit, with -1 meaning the menu
 * has no such tab. Every tab change goes through setTab, which repaints the tabs, switches the
 * header and requests fresh badge counts. Those counts come back through the singleton
 * RedPointEvent on EventBus, and DingEvent swaps the radio tab's page. Process-wide player and
 * user state is kept in Constants.
 */
package com.dravovel.xlyt.module.homepage;

import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.ActivityStackManager;
import com.solvitor.sdk.util.DateUtil;
import com.solvitor.sdk.util.SPUtils;
import com.solvitor.sdk.util.ScreenUtils;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.activity.MyActivityApi;
import com.dravovel.xlyt.Api.User.activity.MyActivityListBean;
import com.dravovel.xlyt.Api.User.message.MyMessageApi;
import com.dravovel.xlyt.Api.User.message.NewMsgBean;
import com.dravovel.xlyt.Api.gift.GiftApi;
import com.dravovel.xlyt.Api.init.InitApi;
import com.dravovel.xlyt.Api.init.SystemMenuBean;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.radio.RadioApi;
import com.dravovel.xlyt.Api.service.ServiceApi;
import com.dravovel.xlyt.Api.service.UpdateBean;
import com.dravovel.xlyt.Api.song.SongApi;
import com.dravovel.xlyt.Api.song.SongInfoBean;
import com.dravovel.xlyt.Api.subscribe.SubAlbumBean;
import com.dravovel.xlyt.Api.subscribe.SubscribeApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.classify.ClassificationFragment;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.download.DownloadUtil;
import com.dravovel.xlyt.components.gift.GiftSPUtil;
import com.dravovel.xlyt.components.search.SearchActivity;
import com.dravovel.xlyt.components.service.PlayerService;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.components.useraction.UserBehaviourHttp;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.DingEvent;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;
import com.dravovel.xlyt.module.fm.RadioFMFragment;
import com.dravovel.xlyt.module.homepage.choiceness.ChoicenessFragment;
import com.dravovel.xlyt.module.homepage.choiceness.NewChoicenessFragment;
import com.dravovel.xlyt.module.live.LiveInteractiveFragment;
import com.dravovel.xlyt.module.live.NewLiveMainFragment;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.mine.MineFragment;
import com.dravovel.xlyt.module.mine.RedPointEvent;
import com.dravovel.xlyt.module.mine.mydownload.MyDownloadActivity;
import com.dravovel.xlyt.module.mine.record.RecordListActivity;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayActivity;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.play.SongActivity;
import com.dravovel.xlyt.module.qa.expert.QAExpertMainActivity;
import com.dravovel.xlyt.module.qa.main.QAMainFragment;
import com.dravovel.xlyt.module.qa.user.QAUserActivity;
import com.dravovel.xlyt.module.radio.RadioListFragment;
import com.dravovel.xlyt.module.radio.RadioStationFragment;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.module.video.VideoHomeFragment;
import com.dravovel.xlyt.util.ImmersiveUtil;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.dravovel.xlyt.util.UpdateUtil;
import com.dravovel.xlyt.util.Util;
import com.dravovel.xlyt.view.DialogShow;
import com.dravovel.xlyt.view.PlayBtnView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面
 */
public class MainActivitys extends AppActivity implements View.OnClickListener {

	/**
	 * Created in LoadFram before setContentView and released in onDestroy.
	 */
	private ImmersionBar immersionBar;
	private ViewPager viewPager;
	private MyFragmentAdapter fragmentAdapter;
	/**
	 * Resolved once in initView; setTab paints every tab unselected and then the current one
	 * selected.
	 */
	private int selectedColor, unSelectedColor;
	/**
	 * Copied from the last DingEvent; while true, onPageSelected leaves the radio page as the
	 * event set it.
	 */
	private boolean isFromChoicness;
	/**
	 * Set by the getProgramList callback just before gotoLivePlay copies it into
	 * Constants.curEntity.
	 */
	private String broadcastName;

	/**
	 * The same list object is handed to MyFragmentAdapter, so edits here reach the pager after
	 * notifyDataSetChanged. Each menu entry of type 1 to 10 adds one fragment, so list positions
	 * match menu positions only while every entry has one of those types.
	 */
	private List<Fragment> fragmentss = new ArrayList<Fragment>();
	private TextView tab1, tab2, tab3, tab4;
	/**
	 * Pager positions of special tabs, each -1 when the menu lacks that type; InitViewPager resets
	 * them all to -1 before rescanning, and mineIndex keeps 0 only while no cached menu exists.
	 */
	private int radioIndex = -1;
	private int newRadioIndex = -1;
	private int mineIndex = 0;
	private int qaIndex = -1;
	private int choiceIndex = -1;
	private int newLiveIndex = -1;
	/**
	 * Badges over tabs one to four; onEvent(RedPointEvent) shows only the one above the mine tab.
	 */
	private View ivRedPoint1, ivRedPoint2, ivRedPoint3, ivRedPoint4;  //红点
	/**
	 * Last badge state, kept so getSystemMenu can redraw the badge over the mine tab after the
	 * tabs are rebuilt.
	 */
	private boolean bSHowRedPoint = false;  
	private View img_history, img_download, tv_service; //右上角操作入口
	private View ll_top;
	/**
	 * Second header, shown only for the interactive-live tab (newLiveIndex) with the menu name as
	 * its title.
	 */
	private RelativeLayout topRL;
	private TextView topTitleTv;  //新增直播语音、课堂顶部标题栏文字
	/**
	 * Read from SPUtils in InitViewPager; setTab, setTabNormal and setTabIconSelected index
	 * getCon() at positions 0 to 3, so the menu needs at least four entries.
	 */
	private SystemMenuBean menuBean;

	/**
	 * Order matters: initView binds playBtnView, which showButtomView then casts and uses.
	 * handlePush and h5LaunchApp both read the launch intent; onNewIntent repeats them for intents
	 * that arrive later.
	 */
	@Override
	protected void LoadFram() {
		immersionBar = ImmersionBar.with(this);
		immersionBar.transparentStatusBar();
		immersionBar.init();
		setContentView(R.layout.layout_activity_main);
		
		initView();
        UserBehaviourHttp.User_App("2", MainActivitys.this);
        // Passes the launch intent's "version" extra, which UpdateUtil compares against the
        // server's update info.
        sendVersionReq(getIntent().getStringExtra("version"));
        handlePush(getIntent());
        DownloadUtil.checkDownload(MainActivitys.this);
        showButtomView();
        h5LaunchApp(getIntent());
	}
	
	/**
	 * Acts only when Constants.isBackground is set. It reshows the floating play proxies and, if
	 * more than 1000*60*60 = 3,600,000 ms have passed since Constants.curMilliseconds, refetches
	 * the menu. For example, 3,700,000 ms after the last stamp triggers a refresh and moves the
	 * stamp; 3,000,000 ms does not and leaves the stamp unchanged.
	 */
	@Override
	protected void onResume() {
		if(Constants.isBackground)
		{
			
			if(XlPlayerService.livePlayProxy!=null)
			XlPlayerService.livePlayProxy.setVisibility(true);
			if(XlPlayerService.vodPlayProxy!=null)
			XlPlayerService.vodPlayProxy.setVisibility(true);
			long nowMilliseconds=System.currentTimeMillis();
			if(nowMilliseconds-Constants.curMilliseconds>1000*60*60)
			{
				Constants.curMilliseconds=nowMilliseconds;
				YLog.i("后台运行超过了1小时...");
				getSystemMenu();
			}
			// Cleared so that a later resume without a trip to the background skips the proxy and
			// menu work.
			Constants.isBackground=false;
		}
		
		super.onResume();
	}
	
	/**
	 * Binds the views, builds the tabs and pager, sizes both headers for the transparent status
	 * bar, registers for EventBus and starts the badge and refund checks.
	 */
	private void initView() {
		// 初始化
		selectedColor = getResources().getColor(R.color.top_title_yes);
		unSelectedColor = getResources().getColor(R.color.font_brown);
		ivRedPoint1 = findViewById(R.id.iv_red_point1);
		ivRedPoint2 = findViewById(R.id.iv_red_point2);
		ivRedPoint3 = findViewById(R.id.iv_red_point3);
		ivRedPoint4 = findViewById(R.id.iv_red_point4);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		ll_top = findViewById(R.id.ll_top);
		img_history = findViewById(R.id.img_history);
		img_history.setOnClickListener(this);
		img_download = findViewById(R.id.img_download);
		img_download.setOnClickListener(this);
		tv_service = findViewById(R.id.tv_service);
		tv_service.setOnClickListener(this);
		// The search, history and download entries appear twice: on ll_top and on topRL. setTab
		// decides which header is visible, so the same screens are reachable from either one.
		findViewById(R.id.ll_search).setOnClickListener(this);
		
		topRL = (RelativeLayout) findViewById(R.id.top_rl);
		ImageView topSearchIv = (ImageView) findViewById(R.id.top_search_iv);
		topTitleTv = (TextView) findViewById(R.id.top_title_tv);
		ImageView topDownloadIv = (ImageView) findViewById(R.id.top_download_iv);
		ImageView topHistoryIv = (ImageView) findViewById(R.id.top_history_iv);
		topSearchIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(SearchActivity.class);
			}
		});
		topHistoryIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(RecordListActivity.class);
			}
		});
		topDownloadIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(MyDownloadActivity.class);
			}
		});
		// 绑定播放按钮
		playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
		// 初始化底部
		InitTextView();
		// 初始化view滑动
		InitViewPager();
		// 调整顶部高度
		int height = ImmersiveUtil.getViewHeight(ll_top);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				ImmersiveUtil.getWindowStateHeight(MainActivitys.this) + height);
		ll_top.setLayoutParams(params);
		ll_top.setPadding(ScreenUtils.dip2px(8), ImmersiveUtil.getWindowStateHeight(MainActivitys.this),
				ScreenUtils.dip2px(8), 0);
		topRL.setLayoutParams(params);
		topRL.setPadding(ScreenUtils.dip2px(8), ImmersiveUtil.getWindowStateHeight(MainActivitys.this),
				ScreenUtils.dip2px(8), 0);
		// the station chosen on the radio page (DingEvent) and the red points come in by EventBus
		EventBus.getDefault().register(this);

		// 进入首页后需后台去检查最新消息
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (Constants.userMode!=null && Constants.isLogin) {
					RedPointEvent redPointEvent = RedPointEvent.getInstance();
					redPointEvent.setLogin(true);
					onEvent(redPointEvent);
				}
			}
		}, 150);
		
		// 校验阿里补偿退款
		checkAliPay();
	}

	/**
	 * 控件点击监听
	 */
	@Override
	public void onClick(View v) {

		// Tab clicks only move the pager. The resulting onPageSelected then calls setTab for
		// colours, icons, header and badges.
		switch (v.getId()) {
		case R.id.ll_search:
			startActivity(SearchActivity.class);
			break;
		case R.id.img_download:
			startActivity(MyDownloadActivity.class);
			break;
		case R.id.img_history:
			startActivity(RecordListActivity.class);
			break;
		// Opens login for guests. Otherwise it opens the expert screen with the user's expert id,
		// or the user Q&A screen for other users.
		case R.id.tv_service:
			// 客服
			if (!UserInfo.isLogin()) {
				startActivity(LoginActivity.class);
			} else {
				if (UserInfo.isExpert()) {
					startActivity(new Intent(this, QAExpertMainActivity.class).putExtra("expertId",
							UserInfo.getExpertId()));
				} else {
					startActivity(QAUserActivity.class);
				}
			}
			break;
		case R.id.tab_1:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tab_2:
			viewPager.setCurrentItem(1);
			break;
		case R.id.tab_3:
			viewPager.setCurrentItem(2);
			break;
		case R.id.tab_4:
			viewPager.setCurrentItem(3);
			break;
		}

	}

	/**
	 * Replaces the radio tab's page, and only when the menu has a type-3 tab. The old fragment is
	 * removed from the FragmentManager with commitAllowingStateLoss, so this also works after
	 * state is saved. The list slot is then refilled with a station page (subscribed) or the list
	 * page. getItemPosition returns POSITION_NONE for both classes, so notifyDataSetChanged
	 * rebuilds that page.
	 */
	@Subscribe
	public void onEvent(DingEvent event) {
		YLog.e("receive ding event");
		// 刷新电台板块
		if (radioIndex >= 0) {
			getSupportFragmentManager().beginTransaction().remove(fragmentss.get(radioIndex)).commitAllowingStateLoss();
			fragmentss.remove(radioIndex);
			if (event.isDing()) {
				fragmentss.add(radioIndex,
						RadioStationFragment.getInstance(true, event.getRadioStationId(), event.getRadioName(),
								event.getBroadcastId(), event.getPlayurl(), event.getPic(), event.getProgramId(),false));
			} else {
				fragmentss.add(radioIndex, RadioListFragment.getInstance());
			}

			// 刷新页面
			fragmentAdapter.notifyDataSetChanged();

			// Stored before setCurrentItem, so an onPageSelected fired by the move sees the flag
			// and keeps the fragment just inserted.
			isFromChoicness = event.isFromChoicness();

			viewPager.setCurrentItem(radioIndex);

		}
	}

	/**
	 * 初始化底部
	 */
	private void InitTextView() {
		tab1 = (TextView) findViewById(R.id.tab_1);
		tab2 = (TextView) findViewById(R.id.tab_2);
		tab3 = (TextView) findViewById(R.id.tab_3);
		tab4 = (TextView) findViewById(R.id.tab_4);
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);
	}

	/**
	 * 初始化主界面 内容
	 */
	private void InitViewPager() {
		int homeIndex = 0;
		boolean isDing = false;
		if (Constants.userMode != null && !TextUtils.isEmpty(Constants.userMode.getTackId())
				&& !TextUtils.isEmpty(Constants.userMode.getTackModel())
				&& !Constants.userMode.getTackModel().equals("3")) {
			isDing = true;
		}

		menuBean = SPUtils.getInstance(this).getObj("SystemMenu", SystemMenuBean.class);
		if (menuBean != null) {
			fragmentss.clear();
			radioIndex = -1;
			newRadioIndex = -1;
			mineIndex = -1;
			qaIndex = -1;
			choiceIndex = -1;
			newLiveIndex = -1;
			// One fragment per known type. homeIndex ends at the last entry whose getIsHostpage()
			// is 1, and stays 0 if none is.
			for (int i = 0; i < menuBean.getCon().size(); i++) {
				if (menuBean.getCon().get(i).getType() == 1) {
					mineIndex = i;
					fragmentss.add(new MineFragment());
				} else if (menuBean.getCon().get(i).getType() == 10) { //精选
					choiceIndex = i;
					fragmentss.add(NewChoicenessFragment.getInstance(menuBean.getCon().get(i).getAppMenuName()));
				} else if (menuBean.getCon().get(i).getType() == 2) {  //发现
					fragmentss.add(new ChoicenessFragment());
				} else if (menuBean.getCon().get(i).getType() == 3) {  //广播
					radioIndex = i;
					fragmentss.add(RadioListFragment.getInstance());
				} else if (menuBean.getCon().get(i).getType() == 8) {  //电台
					newRadioIndex = i;
					fragmentss.add(new RadioFMFragment());
				} else if (menuBean.getCon().get(i).getType() == 4) {  //分类
					fragmentss.add(new ClassificationFragment());
				} else if (menuBean.getCon().get(i).getType() == 5) {  //视频
					fragmentss.add(new VideoHomeFragment());
				} else if (menuBean.getCon().get(i).getType() == 6) {  //专家
					fragmentss.add(QAMainFragment.getInstance());
					qaIndex = i;
				} else if (menuBean.getCon().get(i).getType() == 7) {  
					fragmentss.add(new LiveInteractiveFragment());
				} else if (menuBean.getCon().get(i).getType() == 9) { //新增互动直播
					newLiveIndex = i;
					fragmentss.add(new NewLiveMainFragment());
				}
				if (menuBean.getCon().get(i).getIsHostpage() == 1) {
					homeIndex = i;
				}
			}

			// Reads entries 0 to 3 directly; getSystemMenu stores only menus with at least four
			// entries.
			tab1.setText(menuBean.getCon().get(0).getAppMenuName());
			tab2.setText(menuBean.getCon().get(1).getAppMenuName());
			tab3.setText(menuBean.getCon().get(2).getAppMenuName());
			tab4.setText(menuBean.getCon().get(3).getAppMenuName());

			fragmentAdapter = new MyFragmentAdapter(fragmentss);
			viewPager.setAdapter(fragmentAdapter);
			// A limit of 3 keeps the current page and three neighbours, so all four tab pages stay
			// alive.
			viewPager.setOffscreenPageLimit(3);
			viewPager.addOnPageChangeListener(new MyOnPageChangeListener());

			// 默认定位到首页tab，如果是收听电台，需要跳转到电台tab
			int curIndex = homeIndex;
			if (isDing && radioIndex != -1) {
				curIndex = radioIndex;
			}
			viewPager.setCurrentItem(curIndex);
			// 下表样式定位
			setTab(curIndex);
		}
	}

	/**
	 * ViewPager滑动监听器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * Sets Constants.clickTab on every selection. For the radio tab it makes the page match
		 * the subscription: station page when subscribed, list page when not. This is skipped when
		 * the last DingEvent came from choiceness. Classes are compared by simple name, so a
		 * renamed class would never match.
		 */
		@Override
		public void onPageSelected(int index) {

			Constants.clickTab = true;
			// 选中了电台
			if (index == radioIndex && !isFromChoicness) {
				// 处于订阅状态
				if (Constants.userMode != null && Constants.userMode.getTackId() != null
						&& Constants.userMode.getTackModel() != null && !Constants.userMode.getTackModel().equals("3")) {
					// Already a station page, so only a refresh is requested.
					if (fragmentss.get(radioIndex).getClass().getSimpleName().equals("RadioStationFragment")) {
						// 刷新页面
						fragmentAdapter.notifyDataSetChanged();
					} else {
						fragmentss.remove(radioIndex);
						String anchorId = Constants.userMode.getTackRadio();
						String radioId = Constants.userMode.getTackId();
						String radioName = Constants.userMode.getTackName();
						String playUrl = Constants.userMode.getTackAddress();
						String pic = Constants.userMode.getTackLogo();
						// Builds the station page from the tracked-station fields in
						// Constants.userMode, with program id "-1".
						fragmentss.add(radioIndex, RadioStationFragment.getInstance(true, anchorId, radioName, radioId,
								playUrl, pic, "-1",false));
						// 刷新页面
						fragmentAdapter.notifyDataSetChanged();
					}
				} else {// 未订阅
					// Not subscribed: a station page reverts to the list page, and a list page is
					// left as it is.
					if (fragmentss.get(radioIndex).getClass().getSimpleName().equals("RadioStationFragment")) {
						fragmentss.remove(radioIndex);
						fragmentss.add(radioIndex, RadioListFragment.getInstance());
						// 刷新页面
						fragmentAdapter.notifyDataSetChanged();
					}
				}
			}
			setTab(index);
		}
	}

	/**
	 * Maps the menu type at this position to its unselected icon. Types 3 and 8 share the radio
	 * icon, 7 and 9 the live icon, and 2 and 10 the recommend icon. Any other type leaves the
	 * current drawable.
	 */
	private void setTabNormal(TextView tab, int position) {
		int type = menuBean.getCon().get(position).getType();
		switch (type) {
		case 1:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_user, 0, 0);
			break;
		case 2:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_recommend, 0, 0);
			break;
		case 3:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_radio, 0, 0);
			break;
		case 4:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_classify, 0, 0);
			break;
		case 5:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_video, 0, 0);
			break;
		case 6:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_qa, 0, 0);
			break;
		case 7:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_live_interact, 0, 0);
			break;
		case 8:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_radio, 0, 0);
			break;
		case 9:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_live_interact, 0, 0);
			break;
		case 10:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_recommend, 0, 0);
			break;
		}
	}

	/**
	 * Resets all four tabs to normal first, so exactly one tab shows a selected icon. position
	 * must be 0 to 3.
	 */
	private void setTabIconSelected(TextView tab, int position) {
		int type = menuBean.getCon().get(position).getType();
		setTabNormal(tab1, 0);
		setTabNormal(tab2, 1);
		setTabNormal(tab3, 2);
		setTabNormal(tab4, 3);

		switch (type) {
		case 1:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_user_selected, 0, 0);
			break;
		case 2:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_recommend_selected, 0, 0);
			break;
		case 3:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_radio_selected, 0, 0);
			break;
		case 4:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_classify_selected, 0, 0);
			break;
		case 5:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_video_selected, 0, 0);
			break;
		case 6:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_qa_selected, 0, 0);
			break;
		case 7:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_live_interact_selected, 0, 0);
			break;
		case 8:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_radio_selected, 0, 0);
			break;
		case 9:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_live_interact_selected, 0, 0);
			break;
		case 10:
			tab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_bottom_recommend_selected, 0, 0);
			break;
		}
	}

	// 设置下表状态
	private void setTab(int index) {
		// 埋点
		if (menuBean.getCon().get(index).getType() == 1 || menuBean.getCon().get(index).getType() == 2
				 || menuBean.getCon().get(index).getType() == 6
				 || menuBean.getCon().get(index).getType() == 7) {
			TrackerPath.PAGE_NAME = menuBean.getCon().get(index).getAppMenuName();
			UploadUserAction.appTracker(MainActivitys.this,
					menuBean.getCon().get(index).getAppMenuName(), "导航", "-", "-", "-", "点击");
		}

		tab1.setTextColor(unSelectedColor);
		tab2.setTextColor(unSelectedColor);
		tab3.setTextColor(unSelectedColor);
		tab4.setTextColor(unSelectedColor);
		switch (index) {
		case 0:
			tab1.setTextColor(selectedColor);
			setTabIconSelected(tab1, 0);
			break;
		case 1:
			tab2.setTextColor(selectedColor);
			setTabIconSelected(tab2, 1);
			break;
		case 2:
			tab3.setTextColor(selectedColor);
			setTabIconSelected(tab3, 2);
			break;
		case 3:
			tab4.setTextColor(selectedColor);
			setTabIconSelected(tab4, 3);
			break;
		}
		// 需要进入我的界面刚开始获取下最新数据
		if (Constants.isLogin && Constants.userMode != null) {
			postEvent(true);
		} else {
			postEvent(false);
		}
		// Header rules: the mine, choice and new-radio tabs hide both headers, the
		// interactive-live tab shows topRL titled with the menu name, and the rest show ll_top.
		// Since index is never negative, a tab type absent from the menu (-1) never matches and
		// falls to the last branch.
		if (mineIndex == index) {
			ll_top.setVisibility(View.GONE);
			topRL.setVisibility(View.GONE);
		} else if (choiceIndex == index) { //精选
			ll_top.setVisibility(View.GONE);
			topRL.setVisibility(View.GONE);
		}else if(newRadioIndex == index) { //电台
			ll_top.setVisibility(View.GONE);
		    topRL.setVisibility(View.GONE);
		}else if(newLiveIndex == index) { //互动直播
			ll_top.setVisibility(View.GONE);
		    topRL.setVisibility(View.VISIBLE);
			topTitleTv.setText(menuBean.getCon().get(index).getAppMenuName());
		}else{		
			ll_top.setVisibility(View.VISIBLE);
			topRL.setVisibility(View.GONE);
			// 专家咨询 需要隐藏操作入口
			if (qaIndex == index) {
				img_history.setVisibility(View.INVISIBLE);
				img_download.setVisibility(View.INVISIBLE);
				tv_service.setVisibility(View.VISIBLE);
			} else {
				img_history.setVisibility(View.VISIBLE);
				img_download.setVisibility(View.VISIBLE);
				tv_service.setVisibility(View.GONE);
			}
		}
		

	}

	/**
	 * Routes a newly delivered intent the same way as the launch intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handlePush(intent);
		h5LaunchApp(intent);
	}

	/**
	 * Dispatches on the string extra "type": "2" fetches today's programs for a live channel,
	 * "5"/"6" open video, "7" an anchor page and "9" the Q&A screen. An absent, empty or unlisted
	 * type does nothing. Album and song use the same "13010" provider literal as h5LaunchApp and
	 * getSongInfo.
	 */
	private void handlePush(Intent intent) {
		// 获取type，判断是网页（type:1）还是专辑（type:3）或歌曲（type:4）
		String type = intent.getStringExtra("type");
		if (!TextUtils.isEmpty(type)) {
			if (type.equals("1")) {
				String webUrl = intent.getStringExtra("webUrl");
				String tittle = intent.getStringExtra("tittle");
				// The web screen reads "htmlurl" and "htmltitle"; the title comes from the extra
				// spelled "tittle".
				Intent outbound = new Intent(this, MusicHtmlActivity.class);
				outbound.putExtra("htmlurl", webUrl);
				outbound.putExtra("htmltitle", tittle);
				startActivity(outbound);
			} else if (type.equals("2")) {
				// 电台直播
				String channelId = intent.getStringExtra("channelId");
				String columnId = intent.getStringExtra("columnId");
				getProgramList(channelId, columnId);
			} else if (type.equals("3")) {
				String albumId = intent.getStringExtra("albumId");
				Intent albumIntent = Util.getAlbumIntent(MainActivitys.this);
				albumIntent.putExtra("zjId", albumId);
				albumIntent.putExtra("providerCode", "13010");
				startActivity(albumIntent);
			} else if (type.equals("4")) {
				String songId = intent.getStringExtra("songId");
				getSongInfo(songId);
			} else if (type.equals("5") || type.equals("6")) {
				String videoId = intent.getStringExtra("videoId");
				getVideoInfo(type, videoId);
			} else if (type.equals("7")) {
				String anchorId = intent.getStringExtra("anchorId");
				Intent intentAnchor = new Intent(this, AnchorInfoDetailActivity.class);
				intentAnchor.putExtra("anchorId", anchorId);
				startActivity(intentAnchor);
			} else if (type.equals("9")) {
				Intent qaIntent = new Intent();
				if (UserInfo.isExpert()) {
					qaIntent.setClass(this, QAExpertMainActivity.class).putExtra("expertId", UserInfo.getExpertId());
				} else {
					qaIntent.setClass(MainActivitys.this, QAUserActivity.class);
				}
				startActivity(qaIntent);
			}
		}
	}

	/**
	 * Back is always consumed and replaced by a dialog. Choosing finish reports the close, stops
	 * the three services, pops every activity on the stack and kills the process. The other choice
	 * only moves the task to the background, so playback services keep running.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bReturn = false;
		// 按下返回键时弹出退出确认框
		if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {

			DialogShow.backDialog(this, new DialogShow.IBackCallBack() {

				@Override
				public void OnChoose(boolean bFinish) {
					if(bFinish){
						
						UserBehaviourHttp.User_Modules("3", Constants.modulesId, Constants.modulesName);
						UploadUserAction.IphoneClose();
						Intent intent4 = new Intent(MainActivitys.this, XlPlayerService.class);
						stopService(intent4);
						
						Intent downloadIntent = new Intent(MainActivitys.this,
								DownloadService.class);
						stopService(downloadIntent);
						Intent playIntent = new Intent(MainActivitys.this,
								PlayerService.class);
						stopService(playIntent);

						ActivityStackManager.getInstance().popAllActivity();  
						android.os.Process.killProcess(android.os.Process.myPid());
					
					}else{
						moveTaskToBack(true);
					}
				}
			});
			
			bReturn = true;
		} else {
			bReturn = super.onKeyDown(keyCode, event);
		}
		return bReturn;
	}

	/**
	 * Serves the activity's own fragment instances from the shared list instead of creating pages,
	 * so list edits decide what the pager shows.
	 */
	private class MyFragmentAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> fragmentList;

		public MyFragmentAdapter(List<Fragment> fragmentList) {
			super(MainActivitys.this.getSupportFragmentManager());
			this.fragmentList = fragmentList;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		/**
		 * Left empty, so the saved-state bundle from FragmentStatePagerAdapter is never read back;
		 * after recreation, pages come from the freshly built fragmentss.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		public int getCount() {
			return fragmentList.size();
		}

		/**
		 * 需重写此方法，使viewpage刷新
		 */
		@Override
		public int getItemPosition(Object object) {
			if (object.getClass().getSimpleName().equals("RadioStationFragment")
					|| object.getClass().getSimpleName().equals("RadioListFragment")) {
				return POSITION_NONE;
			}

			return super.getItemPosition(object);
		}
	}

	/** 新版本检查更新 */
	public  void sendVersionReq(final String version) {
		boolean isUpdate = SharePreferenceDataUtil.getSharedBooleanData(this,
				"versionFlag"
		);
		if (isUpdate || Constants.switchForceUpdate) {

			SharePreferenceDataUtil.setSharedBooleanData(this,
					"versionFlag", false
			);

			ServiceApi.getInstance().getUpdateInfo(this, new CallBack<UpdateBean>(this) {
				@Override
				public void onResultOk(final UpdateBean updateBean) {
					super.onResultOk(updateBean);
					UpdateUtil.compareToVersion(MainActivitys.this,version, false, false, updateBean.getObj());
				}
			});

		}
	}

	// 获得歌曲信息
	private void getSongInfo(String id) {
		new SongApi().getSongInfo(this, id, "13010", new CallBack<SongInfoBean>(this) {
			@Override
			public void onNull() {
				super.onNull();
			};

			@Override
			public void onResultOk(SongInfoBean result) {
				super.onResultOk(result);
				SongInfoBean.SongInfo songBean = result.getSongInfo();
				if (songBean != null) {
					PlayerUtil.fastSongPlay(MainActivitys.this, "", songBean.getId(), songBean.getPlayUrl(),
							songBean.getName(), songBean.getColumnId(), songBean.getLogoUrl(), "", songBean.getColumnName(),
							"13010", songBean.getIsExpired(), -1, songBean.getNeedPay(),
							songBean.getIsAudition(), songBean.getListenType());

					Intent intent = new Intent(MainActivitys.this, SongActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	// 获得视频信息
	private void getVideoInfo(String type, String id) {
		// Type "5" maps to video type "12"; any other value, which here is "6", maps to "11".
		String videotype = "11";
		if (type.equals("5")) {
			videotype = "12";
		}
		PlayerUtil.startVideoPlayActivity(this, id, videotype);
	}

	/**
	 * Restores the last played item from the stored "curColumnId". "-1" is the value gotoLivePlay
	 * stores for live programs, so it reloads live info. Any other id reloads the song and
	 * refreshes the play button. An empty string restores nothing.
	 */
	public void showButtomView() {

		String columdId = SharePreferenceDataUtil.getSharedStringData(MainActivitys.this,
				"curColumnId");
		if (!columdId.isEmpty()) {
			Constants.curColumnId = columdId;
			if (Constants.curColumnId.equals("-1")) {
				Util.getZhiboFromJson();
			} else {
				Util.getSongFromJson();
				((PlayBtnView) playBtnView).getColumInfo();
			}
			onSongChange();
		}

	}

	// 检查阿里支付
	public void checkAliPay() {
		Map<String, ?> maps = GiftSPUtil.getInstance(this).getSp().getAll();
		for (String key : maps.keySet()) {
			YLog.e("补偿退款：" + key);
			sendAliRefund(key, (String) maps.get(key));
		}
	}

	public void sendAliRefund(final String id, String money) {

		new GiftApi().senRefund(this, id, money, new CallBack<BaseBean>(this) {
			public void onResultOk(BaseBean result) {
				super.onResultOk(result);
				YLog.e("成功补偿退款：" + id);
				GiftSPUtil.getInstance(MainActivitys.this).remove(id);
			}
		});
	}

	// 处理我的界面网络请求和小红点显示
	@Subscribe
	public void onEvent(RedPointEvent event) {
		YLog.i("MainActivity : " + event.toString());
		View ivRedPoint=null;
		if (mineIndex == 0) {
			ivRedPoint=ivRedPoint1;
		}else if (mineIndex == 1) {
			ivRedPoint=ivRedPoint2;
		}else if (mineIndex == 2) {
			ivRedPoint=ivRedPoint3;
		}else if (mineIndex > 2) {
			ivRedPoint=ivRedPoint4;
		}
		if (ivRedPoint == null) {
			return;
		}
		if (event.isLogin()) {
			if (event.getMsgNum() == 0 && event.getEventNum() == 0 && event.getFavouriteNum() == 0) {
				ivRedPoint.setVisibility(View.GONE);
				bSHowRedPoint = false;
			} else {
				ivRedPoint.setVisibility(View.VISIBLE);
				bSHowRedPoint = true;
			}
		} else {
			// 如果未登录的时候，我的小红点显示和通知有关
			if (event.getMsgNum() != 0) {
				ivRedPoint.setVisibility(View.VISIBLE);
				bSHowRedPoint = true;
			} else {
				ivRedPoint.setVisibility(View.GONE);
				bSHowRedPoint = false;
			}
		}
	}
	
	/**
	 * Mirror of onResume: hides the floating play proxies when Constants.isBackground is already
	 * set at pause time.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if(Constants.isBackground)
		{
			if(XlPlayerService.livePlayProxy!=null)
				XlPlayerService.livePlayProxy.setVisibility(false);
			if(XlPlayerService.vodPlayProxy!=null)
				XlPlayerService.vodPlayProxy.setVisibility(false);
		}
	}
	
	/**
	 * Pairs with the register call in initView so EventBus stops delivering to a destroyed
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (immersionBar!=null) {
			immersionBar.destroy();
		}
	}
	
	/**
	 * Refetches the menu and ignores replies with fewer than four entries. It serializes the reply
	 * with Gson and compares it to the stored string, rebuilding tabs and pages only when they
	 * differ.
	 */
	private void getSystemMenu()
	{
		new InitApi().getSystemMenu(this, new CallBack<SystemMenuBean>(this) {
			@Override
			public void onResultOk(SystemMenuBean result) {
				super.onResultOk(result);
				if (result.getCon().size()>=4) {
					String SystemMenu=new Gson().toJson(result);
					String curMenu=SPUtils.getInstance(MainActivitys.this).getString("SystemMenu");
					if (!SystemMenu.equals(curMenu)) {
						SPUtils.getInstance(MainActivitys.this).putObj("SystemMenu", result);
						InitViewPager();
						if (bSHowRedPoint) {
							// Moves the badge to the rebuilt mine tab. When the new menu has no
							// mine tab (mineIndex -1), all four badges are hidden.
							if (mineIndex==0) {
								ivRedPoint1.setVisibility(View.VISIBLE);
							}else {
								ivRedPoint1.setVisibility(View.GONE);
							}
							if (mineIndex==1) {
								ivRedPoint2.setVisibility(View.VISIBLE);
							}else {
								ivRedPoint2.setVisibility(View.GONE);
							}
							if (mineIndex==2) {
								ivRedPoint3.setVisibility(View.VISIBLE);
							}else {
								ivRedPoint3.setVisibility(View.GONE);
							}
							if (mineIndex==3) {
								ivRedPoint4.setVisibility(View.VISIBLE);
							}else {
								ivRedPoint4.setVisibility(View.GONE);
							}
						}
					}
				}
				
				
			}
		});
	}
	
	/**
	 * Logged-in users fetch subscription and activity counts; everyone fetches messages.
	 */
	private void postEvent(boolean login) {
		if (login) {
			getSubscribeAlbumList();
			getEventNum();
		}
		getNewMsgNum();
	}

	/**
	 * Stores the subscribed-album total as the favourite count and posts the singleton, which
	 * reaches onEvent here and any other subscriber.
	 */
	private void getSubscribeAlbumList() {
		new SubscribeApi().getSubscribeAlbumList(this, new CallBack<SubAlbumBean>(this) {
			@Override
			public void onResultOk(SubAlbumBean result) {
				super.onResultOk(result);
				if (result != null) {
					RedPointEvent.getInstance().setFavouriteNum(result.getTotal());
					EventBus.getDefault().post(RedPointEvent.getInstance());
				}
			}
		});
	}

	/**
	 * New activities equal the server count minus the count stored under "event_number" plus the
	 * user id. For example, server 7 and stored 5 gives 2. When the server count is not larger,
	 * the previous value stays. No event is posted here; the next posted RedPointEvent carries the
	 * value.
	 */
	private void getEventNum() {
		new MyActivityApi().getMyActivityList(this, 0, UserInfo.getUser().getId(), 0,
				new CallBack<MyActivityListBean>(this) {
					@Override
					public void onResultOk(MyActivityListBean result) {
						super.onResultOk(result);
						// 获得接口返回的活动条数
						int newEventCount = result.getCount();
						RedPointEvent event_ = RedPointEvent.getInstance();
						// 获得本地保存的活动条数
						int oldEventCount = SharePreferenceDataUtil.getSharedIntData(MainActivitys.this,
								"event_number" + UserInfo.getUser().getId());
						// 比较活动条数
						if (newEventCount > oldEventCount) {
							int eventNo = newEventCount - oldEventCount;
							event_.setEventNum(eventNo);
						}
					}
				});
	}

	/**
	 * Guests are identified by Constants.MAC. Entries of type 0, 1 and 2 set notice, comment and
	 * private counts, getEntity() sets the total, and the singleton is posted.
	 */
	private void getNewMsgNum() {
		String userId = Constants.MAC;
		if (Constants.isLogin && Constants.userMode != null) {
			userId = Constants.userMode.getId();
		}
		new MyMessageApi().getNewMsgNum(this, -1, userId, UserInfo.getAnchorId(), new CallBack<NewMsgBean>(this) {
			@Override
			public void onResultOk(NewMsgBean result) {
				super.onResultOk(result);
				RedPointEvent event_ = RedPointEvent.getInstance();
				for (int i = 0; i < result.getCon().size(); i++) {
					if (result.getCon().get(i).getType() == 0) {
						event_.setNoticeMsgNum(result.getCon().get(i).getMessageNum());
					} else if (result.getCon().get(i).getType() == 1) {
						event_.setCommentMsgNum(result.getCon().get(i).getMessageNum());
					} else if (result.getCon().get(i).getType() == 2) {
						event_.setPrivateMsgNum(result.getCon().get(i).getMessageNum());
					}
				}
				event_.setMsgNum(result.getEntity());
				// 发送消息通知
				EventBus.getDefault().post(RedPointEvent.getInstance());
			}

			// Still posts, so badges redraw from the counts already held.
			@Override
			public void onNull() {
				super.onNull();
				RedPointEvent event_ = RedPointEvent.getInstance();
				EventBus.getDefault().post(event_);
			}
		});
	}
	
	
	// 获取节目列表
		private void getProgramList(String broadcastId, String columnId) {
			String startdate = DateUtil.getYMD(new Date());
			String enddate = DateUtil.getYMD(new Date());
			String userId;
			if (Constants.userMode != null && Constants.isLogin) {
				userId = Constants.userMode.getId();
			} else {
				userId = Constants.MAC;
			}
			new RadioApi().getProgramList(this, Constants.MAC, broadcastId, startdate, enddate, userId,
					new CallBack<ProgramListModel>(this) {
				@Override
				public void onResultOk(ProgramListModel result) {
					super.onResultOk(result);
					if (result.getCon() != null && result.getCon().size() > 0 && result.getCon().get(0) != null
							&& result.getCon().get(0).getProgamlist() != null
							&& result.getCon().get(0).getProgamlist().size() > 0) {
						String interactiveModelType = result.getInteractiveModelType();
						String playUrl = result.getBroadcastPlayUrl();
						broadcastName = result.getBroadcastName();
						for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
							ProgramListModel.ProgramItem.ProgamlistEntity info = result.getCon().get(0).getProgamlist()
									.get(i);
							if (!TextUtils.isEmpty(columnId)) {
								if (columnId.equals(info.getColumnId())) {
									gotoLivePlay(info, interactiveModelType, playUrl);
									break;
								}
							} else {
								// 如果没有栏目id，则默认直播
								if ("1".equals(info.getType())) {
									gotoLivePlay(info, interactiveModelType, playUrl);
									break;
								}
							}
						}
					}
				}
			});
		}
		
		/**
		 * Copies the program into the shared Constants.curEntity, creating it if absent, and sets
		 * curColumnId to "-1", the marker showButtomView reads as live. Program type "2" gives
		 * status "3"; any other type gives "2". Interactive type "1" opens PlayActivity, "2" and
		 * "3" open the two chat-room screens with program extras, and other values open no screen.
		 */
		private void gotoLivePlay(ProgramListModel.ProgramItem.ProgamlistEntity info, String interactiveModelType,
				String playUrl) {
			Constants.curColumnId = "-1";
			if (Constants.curEntity == null) {
				Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
			}
			String status = "2";
			if ("1".equals(info.getType())) {
				status = "2";
			} else if ("2".equals(info.getType())) {
				status = "3";
			}
			Constants.curEntity.setStartTime(info.getStartTime());
			Constants.curEntity.setEndTime(info.getEndTime());
			Constants.curEntity.setId(info.getId());
			Constants.curEntity.setAnchorpersonList(info.getAnchorpersonList());
			Constants.curEntity.setLogoList(info.getLogoList());
			Constants.curEntity.setBroadcastName(broadcastName);
			Constants.curEntity.setName(info.getName());
			Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
			Constants.curEntity.setColumnId(info.getColumnId());
			Constants.curColumnId = "-1";
			Constants.curEntity.setChannelId(info.getChannelId());
			Constants.curEntity.setPlayUrl(playUrl);
			Constants.currentInteractiveType = interactiveModelType;
			if ("1".equals(interactiveModelType)) {
				Intent intent = new Intent(MainActivitys.this, PlayActivity.class);
				startActivity(intent);
			} else {
				Intent intent = null;
				if ("2".equals(interactiveModelType)) {
					intent = new Intent(MainActivitys.this, LiveChatRoomActivity.class);
				} else if ("3".equals(interactiveModelType)) {
					intent = new Intent(MainActivitys.this, NewChatRoomActivity.class);
				}
				if (intent != null) {
					intent.putExtra("roomId", info.getColumnRoomId());
					intent.putExtra("columnId", info.getColumnId());
					intent.putExtra("programId", info.getId());
					intent.putExtra("status", status);
					intent.putExtra("broadcastId", info.getChannelId());
					intent.putExtra("broadcastName", info.getBroadcastName());
					startActivity(intent);
				}
			}

			// Status "2" plays the broadcast URL as type "1". Status "3" plays the program's own
			// URL as type "2", or shows a toast and pauses when that URL is empty.
			if ("1".equals(status)) {
				MyPlayer.getInstance(this).mPause();
				// 预约中
				Constants.curEntity.setType("3");
			} else if ("2".equals(status)) {
				// 实时
				Constants.curEntity.setType("1");
				MyPlayer.getInstance(this).play(playUrl);
			} else if ("3".equals(status)) {
				// 点播
				if (!TextUtils.isEmpty(info.getPlayUrl())) {
					Constants.curEntity.setType("2");
					MyPlayer.getInstance(this).play(info.getPlayUrl());
				} else {
					YToast.shortToast(MainActivitys.this, "精彩内容正在生成，请稍后");
					MyPlayer.getInstance(this).mPause();
					Constants.curEntity.setType("2");
				}
			}
		}

		
		/**
		 * Routes H5 launches by "h5Type": "1" song, "2" album, "3" live program. This numbering
		 * differs from handlePush's "type"; a missing value does nothing.
		 */
		private void h5LaunchApp(Intent intent) {
			String type=intent.getStringExtra("h5Type");
			if (type!=null) 
			{
				if (type.equals("1")) {
					String songId=intent.getStringExtra("songId");
					getSongInfo(songId);
				}
				else if (type.equals("2")) {
					String albumId=intent.getStringExtra("albumId");
					Intent albumIntent = Util.getAlbumIntent(MainActivitys.this);
					albumIntent.putExtra("zjId", albumId);
					albumIntent.putExtra("providerCode", "13010");
					startActivity(albumIntent);
				}
				else if (type.equals("3")) {
					String channelId=intent.getStringExtra("channelId");
					String columnId=intent.getStringExtra("columnId");
					getProgramList(channelId, columnId);
				}
			}
		}
	
}
