/*
 * Shows one channel's content. It reads the title and channelId from the starting Intent, fetches
 * an OldClassificationBean for that id, then fills an optional banner and a list of columns. The
 * column list is shared by reference with ClassifyContentAdapter, which is bound before the
 * request, so a response only needs to refill the list and notify. Play taps from the nested grids
 * arrive through the adapter's IZhuanJiPlay callback, which stores the album in playAlbum and then
 * starts playback from it. Banner auto-play follows onStart and onStop once a banner has been
 * loaded.
 */
package com.dravovel.xlyt.components.classify;

import android.view.View;
import android.widget.ScrollView;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.classify.ClassificationApi;
import com.dravovel.xlyt.Api.classify.OldClassificationBean;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.banner.BannerClickHandler;
import com.dravovel.xlyt.module.banner.BannerImageLoader;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.PlayBtnView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ClassifyContentActivity extends AppActivity {
	/**
	 * Created in the constructor and never reassigned, because the adapter holds this same
	 * instance.
	 */
	private List<OldClassificationBean.columnItem> classifyList;
	 
	private ClassifyContentAdapter classifyAdapter;
	private String classifyTitleStr="",channelId="";
	private ScrollView scrollview;
	private AtMostListView classifyListView;
	private int adNum;
	private Banner banner;
	private List<RecommendBean.BannerListBean> bannerList =new ArrayList<>();
	/**
	 * Album last chosen through the play callback. playAlbum reads it, so it is set just before
	 * that call.
	 */
	private OldClassificationBean.columnItem.albumDetailItem playAlbum;

	public ClassifyContentActivity() {
		classifyList = new ArrayList<OldClassificationBean.columnItem>();
	}

	@Override
	protected void LoadFram() {
		setContentView(R.layout.classify_content);
		classifyTitleStr=getIntent().getStringExtra("classifyTitle");
		channelId=getIntent().getStringExtra("channelId");
		initHeader(classifyTitleStr);

		playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
		scrollview=(ScrollView) findViewById(R.id.classify_content_scrollview);
		classifyListView=(AtMostListView)findViewById(R.id.classify_content_listview);
		// Provider type is empty here. The title is passed as the label the adapter records for
		// tracking on album taps.
		classifyAdapter = new ClassifyContentAdapter(this,classifyList,"",classifyTitleStr);
		classifyListView.setAdapter(classifyAdapter);
		classifyAdapter.setPlayZhuanJi(new ClassifyContentAdapter.IZhuanJiPlay() {
			@Override
			public void play(OldClassificationBean.columnItem.albumDetailItem album,View view) {
				playAlbum=album;
				playAlbum();
			}
		});

		getClassifyData();
	}

	private void initBanner(OldClassificationBean bean) {
		// Looked up on each response. Its visibility depends on whether that response carries any
		// banner entries.
		banner = (Banner) findViewById(R.id.banner);
		if (bean.getBannerList()!=null&&bean.getBannerList().size()>0){
			banner.setVisibility(View.VISIBLE);
			// Copied into bannerList so that the click listener indexes the same items the banner
			// shows.
			bannerList.clear();
			bannerList.addAll(bean.getBannerList());
			banner.setImageLoader(new BannerImageLoader());
			banner.setImages(bannerList);
			banner.setDelayTime(Constants.bannerDelayTime);
			banner.setOnBannerListener(new OnBannerListener() {
				@Override
				public void OnBannerClick(int position) {
					BannerClickHandler.getInstance().onBannerClick(ClassifyContentActivity.this,bannerList.get(position),2);
				}
			});
			banner.start();
		}else{
			banner.setVisibility(View.GONE);
		}
	}


	private void getClassifyData(){
		new ClassificationApi().getoldClassification(this,channelId, new CallBack<OldClassificationBean>(this){
			@Override
			public void onResultOk(OldClassificationBean result) {
				super.onResultOk(result);
				initBanner(result);
				if (result.getColumns()!=null) {
					classifyList.clear();
					classifyList.addAll(result.getColumns());
					classifyAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onNull() {
				super.onNull();
			}
		});
	}

	@Override
	protected void InitView() {

	}

	private void playAlbum() {
		// The tracking fields are static, and they are set just before playback starts so that the
		// play is attributed to this screen and title.
		TrackerPath.WHERE=3;
		TrackerPath.LEVEL_NAME=classifyTitleStr;
		PlayerUtil.fastSongPlay(ClassifyContentActivity.this,"分类",playAlbum.getSongId(), playAlbum.getSongUrl(), playAlbum.getSongName(), String.valueOf(playAlbum.getAlbumId()), playAlbum.getSongLogo(), playAlbum.getLogo(), playAlbum.getAlbumName(), String.valueOf(playAlbum.getProviderId()), playAlbum.getIsExpired(), -1,playAlbum.getNeedPay(),playAlbum.getIsAudition(),playAlbum.getListenType());

	}

	@Override
	public void onStart() {
		super.onStart();
		// banner stays null until the first response reaches initBanner, so starting and stopping
		// auto-play are guarded.
		if (banner!=null){
			banner.startAutoPlay();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (banner!=null){
			banner.stopAutoPlay();
		}
	}
}
