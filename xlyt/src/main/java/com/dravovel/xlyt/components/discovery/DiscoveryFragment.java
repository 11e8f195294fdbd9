/*
 * Shows the discovery grid. Fixed entries open web pages or show a "stay tuned" toast, while a
 * shop entry and a games entry are shown or hidden by switches fetched from the server.
 * onCreateView inflates the layout and binds every entry to this listener in initView, then
 * initData requests the switches. The answer updates the static flags and the shop URL, title and
 * user-agent name, and showEntries applies the flags to the two entries. onClick reads the shop
 * fields when the entry is tapped, so a tap before the answer arrives uses the defaults.
 */
package com.dravovel.xlyt.components.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.init.InitApi;
import com.dravovel.xlyt.Api.init.SwitchBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.components.discovery.game.GameListActivity;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.components.webinfo.YouzanActivity;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends AppFragment implements View.OnClickListener {

	private RelativeLayout yz_image;// 有赞
	private RelativeLayout yt_image;// 游戏
	private RelativeLayout yym_image, zgz_image, tes_image, esc_image, zfz_image, zbj_image, bj_image, mfz_image,
			bdf_image;// 游艺场子按钮58

	private LinearLayout pp_image, yx_image, zc_image;// 品牌餐饮，品牌娱乐,品牌樟村
	/**
	 * Public and static, so a user name from the server replaces this default for every later
	 * reader in the process; it is sent as the user_name extra.
	 */
	public static String APP_YOUZAN_UA = "sampleshopua";// 商城
	/**
	 * These are the default shop address and title, which an enabled type "2" switch overwrites.
	 */
	private String url = "http://kdt.im/mEpgh66QE";
	private String name = "商城";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters are not resolved against
		// container.
		View view = inflater.inflate(R.layout.tab3fragment, null);
		// initView must run before initData, because showEntries touches yz_image and yt_image and
		// they would still be null.
		initView(view);
		initData();
		return view;

	}

	private void initData() {

		// Asks for switches with argument 0; the callback replaces switchBeans with the returned
		// entries and scans them.
		new InitApi().getSwitch(getActivity(), 0, new CallBack<SwitchBean>(getActivity()) {
			@Override
			public void onResultOk(SwitchBean result) {
				super.onResultOk(result);
				// Cleared first so that a repeated answer does not append duplicates.
				switchBeans.clear();
				if (result.getCon() != null) {
					switchBeans.addAll(result.getCon());
					// A type "1" entry with status "1" turns on the games entry. A type "2" entry
					// with status "1" turns on the shop and takes its URL, its title and, when
					// non-empty, its user name. If several type "2" entries are enabled, the last
					// one's values win, and other types are ignored.
					for (int i = 0; i < result.getCon().size(); i++) {
						if (switchBeans.get(i).getType().equals("1")) {
							if (switchBeans.get(i).getStatus().equals("1")) {
								// The flags are only ever set to true here, so an entry that was
								// enabled stays visible for later fragment instances in the same
								// process.
								isOpenYX = true;
							}
						} else {
							if (switchBeans.get(i).getType().equals("2")) {
								if (switchBeans.get(i).getStatus().equals("1")) {
									isOpenSC = true;
									url = switchBeans.get(i).getPlayUrl();
									name = switchBeans.get(i).getTitle();
									if (!TextUtils.isEmpty(switchBeans.get(i).getUserName())) {
										APP_YOUZAN_UA = switchBeans.get(i).getUserName();
									}
								}
							}
						}

					}
				}
				// Re-applies visibility now that the flags may have changed.
				showEntries();
			}
		});
		// Shows the entries by the flags as they stand now, and again once the server answers.
		showEntries();
	}

	/**
	 * Maps each flag onto its entry: GONE when off, so it takes no space, and VISIBLE when on.
	 */
	private void showEntries() {
		if (!isOpenSC) {
			yz_image.setVisibility(View.GONE);
		} else {
			yz_image.setVisibility(View.VISIBLE);
		}
		if (!isOpenYX) {
			yt_image.setVisibility(View.GONE);
		} else {
			yt_image.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 初始化view控件
	 * 
	 * @param view
	 */
	private void initView(View view) {

		// Every entry gets this fragment as its click listener, and onClick tells the entries
		// apart by view id.
		yz_image = (RelativeLayout) view.findViewById(R.id.yz_image);
		yz_image.setOnClickListener(this);

		yt_image = (RelativeLayout) view.findViewById(R.id.yt_image);
		yt_image.setOnClickListener(this);

		yym_image = (RelativeLayout) view.findViewById(R.id.yym_image);
		yym_image.setOnClickListener(this);

		zgz_image = (RelativeLayout) view.findViewById(R.id.zgz_image);
		zgz_image.setOnClickListener(this);

		tes_image = (RelativeLayout) view.findViewById(R.id.tes_image);
		tes_image.setOnClickListener(this);

		esc_image = (RelativeLayout) view.findViewById(R.id.esc_image);
		esc_image.setOnClickListener(this);

		zfz_image = (RelativeLayout) view.findViewById(R.id.zfz_image);
		zfz_image.setOnClickListener(this);

		zbj_image = (RelativeLayout) view.findViewById(R.id.zbj_image);
		zbj_image.setOnClickListener(this);

		bj_image = (RelativeLayout) view.findViewById(R.id.bj_image);
		bj_image.setOnClickListener(this);

		mfz_image = (RelativeLayout) view.findViewById(R.id.mfz_image);
		mfz_image.setOnClickListener(this);

		bdf_image = (RelativeLayout) view.findViewById(R.id.bdf_image);
		bdf_image.setOnClickListener(this);

		pp_image = (LinearLayout) view.findViewById(R.id.pp_image);
		pp_image.setOnClickListener(this);

		yx_image = (LinearLayout) view.findViewById(R.id.yx_image);
		yx_image.setOnClickListener(this);

		zc_image = (LinearLayout) view.findViewById(R.id.zc_image);
		zc_image.setOnClickListener(this);
	}

	/**
	 * Holds the last server switch list; it is read only inside the callback.
	 */
	private List<SwitchBean.ConBean> switchBeans = new ArrayList<>();
	/**
	 * Static, so the last known state survives across fragment instances and shows the entries at
	 * once on the next creation, before the server answers.
	 */
	private static boolean isOpenSC = false;
	private static boolean isOpenYX = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.yz_image:// 有赞
			// Passes the current title, user-agent name and URL, which stay at their defaults
			// until an enabled type "2" switch replaces them.
			Intent intent = new Intent();
			intent.setClass(getActivity(), YouzanActivity.class);
			intent.putExtra("htmltitle", name);
			intent.putExtra("user_name", APP_YOUZAN_UA);
			intent.putExtra("url", url);
			getActivity().startActivity(intent);
			break;
		case R.id.yt_image:// 游戏
			Intent intent2 = new Intent();
			intent2.setClass(getActivity(), GameListActivity.class);
			getActivity().startActivity(intent2);
			break;
		case R.id.yym_image:// 演艺门票
			// Each fixed entry opens its page in the shared web activity, titled with the entry's
			// name.
			openUrlMobileTrace("演艺门票", "http://m.damai.cn/damaiapi/gotodamai.aspx?_action=GoURL&type=h5&uid=concert1&api_key=YOUR_API_KEY&sorce=1&gourl=http://m.damai.cn/");
			break;
		case R.id.zgz_image:// 找工作
			openUrlMobileTrace("找工作", "http://jump.luna.58.com/i/271c");
			break;
		case R.id.tes_image:// 淘二手
			openUrlMobileTrace("淘二手", "http://jump.luna.58.com/i/271g");
			break;
		case R.id.esc_image:// 二手车
			openUrlMobileTrace("二手车", "http://jump.luna.58.com/i/271f");
			break;
		case R.id.zfz_image:// 找房子
			openUrlMobileTrace("找房子", "http://jump.luna.58.com/i/271b");
			break;
		case R.id.zbj_image:// 找搬家
			openUrlMobileTrace("找搬家", "http://jump.luna.58.com/i/271m");
			break;
		case R.id.bj_image:// 保洁
			openUrlMobileTrace("保洁", "http://jump.luna.58.com/i/271n");
			break;
		case R.id.mfz_image:// 买房子
			openUrlMobileTrace("买房子", "http://jump.luna.58.com/i/271k");
			break;
		case R.id.bdf_image:// 本地服务
			openUrlMobileTrace("本地服务", "http://jump.luna.58.com/i/271e");
			break;
		case R.id.pp_image:// 品牌餐饮

			// The three brand entries have no page yet and only show a short toast.
			Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
			break;
		case R.id.yx_image:// 品牌娱乐

			Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
			break;
		case R.id.zc_image:// 品牌樟村
			Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * 打开网页
	 */
	private void openUrlMobileTrace(String title, String url) {
		// Only delegates to OpenUrl, passing the title and URL through unchanged.
		OpenUrl(title, url);
	}

	/***
	 * 打开子页面
	 * 
	 * @param name
	 * @param url
	 */
	private void OpenUrl(String name, String url) {
		Intent html_inten = new Intent(getActivity(), MusicHtmlActivity.class);
		html_inten.putExtra("htmlurl", url);
		html_inten.putExtra("htmltitle", name);
		// Pages opened from here always use type "4", and unlike the game list no ts_type extra is
		// added.
		html_inten.putExtra("type", "4");
		startActivity(html_inten);
	}

}
