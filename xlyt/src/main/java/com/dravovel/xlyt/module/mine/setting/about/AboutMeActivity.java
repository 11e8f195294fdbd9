/*
 * Runs the about screen, which shows the installed version name and the company text and routes
 * taps to an update check or to HelpActivity pages. LoadFram sets the layout, wires three click
 * targets and reads package info, and onClick chooses an action by view id. sendVersionReq shows a
 * wait dialog, resets the "versionFlag" preference and requests update info, then hands the reply
 * to UpdateUtil together with the version read earlier. The version field is only set when the
 * package lookup succeeds, so it can still be null when the comparison runs.
 */
package com.dravovel.xlyt.module.mine.setting.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.service.ServiceApi;
import com.dravovel.xlyt.Api.service.UpdateBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.NetWorkUtil;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.dravovel.xlyt.util.UpdateUtil;

public class AboutMeActivity extends AppActivity implements View.OnClickListener {
	private TextView s_ver = null;
	/**
	 * Stays null if the package lookup throws; the version label then keeps its layout text.
	 */
	private PackageInfo info = null;
	private String version = null;

	@Override
	protected void InitView() {
		initHeader("关于花生FM");
	}


	@Override
	protected void LoadFram() {
		setContentView(R.layout.aboutme);
		TextView tvCompany = (TextView) findViewById(R.id.tv_company);

		findViewById(R.id.about_index_1).setOnClickListener(this);
		findViewById(R.id.about_index_3).setOnClickListener(this);
		findViewById(R.id.about_privacy).setOnClickListener(this);
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		s_ver = (TextView) findViewById(R.id.s_ver);
		if (info != null) {
			version = info.versionName;
			s_ver.setText("花生FM V" + version);
		}
		tvCompany.setText(getString(R.string.company));
	}



	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.about_index_1:
				// Without a network connection only a toast is shown; the wait dialog and the
				// request are skipped.
				if (!NetWorkUtil.hasNet(this)) {
					YToast.shortToast(this, "网络异常!");
				} else {
					sendVersionReq();
				}
				break;
			case R.id.about_index_3:
				intent = new Intent(this, HelpActivity.class);
				// HelpActivity reads the "url" and "title" extras, so both must be set for every
				// launch.
				intent.putExtra("url","http://help.example/andr/index.html");
				intent.putExtra("title", "使用帮助");
				startActivity(intent);
				break;
			case R.id.about_privacy:
				intent = new Intent(this, HelpActivity.class);
				intent.putExtra("url",getString(R.string.privacy_url));
				intent.putExtra("title", "用户隐私政策");
				startActivity(intent);
				break;
		}
	}

	public void sendVersionReq() {

		DialogUtils.showWaitDialog(this, "加载中...", -1);
		// Reset to false before each manual check, ahead of the request it accompanies.
		SharePreferenceDataUtil.setSharedBooleanData(this,"versionFlag",false);
		ServiceApi.getInstance().getUpdateInfo(this, new CallBack<UpdateBean>(this) {
			@Override
			public void onResultOk(UpdateBean result) {
				super.onResultOk(result);
				DialogUtils.dismissDialog();
				// Passes the version name read in LoadFram, which is null if the package lookup
				// failed.
				UpdateUtil.compareToVersion(AboutMeActivity.this, version, true, true, result.getObj());
			}

			@Override
			public void onNull() {
				super.onNull();
				DialogUtils.dismissDialog();
				Toast.makeText(AboutMeActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
