/*
 * Shows a web page in CommonWebView, using the URL and title taken from the launching intent's
 * extras, and reloads that URL when the load-failure view is tapped.
 */
package com.dravovel.xlyt.module.mine.setting.about;

import android.view.View;
import android.widget.LinearLayout;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.view.CommonWebView;

public class HelpActivity extends AppActivity implements View.OnClickListener {
	private String url = "http://www.site.example/help/index.html";
	private String title = "使用帮助";
	private CommonWebView helpWeb;
	private LinearLayout load_fail_lly;
	@Override
	protected void InitView() {
	}


	@Override
	protected void LoadFram() {
		setContentView(R.layout.help_activity);
		// These extras replace the field defaults; an absent extra makes the field null.
		url = getIntent().getStringExtra("url");
		title=getIntent().getStringExtra("title");
		load_fail_lly = (LinearLayout)findViewById(R.id.load_fail_lly);
		load_fail_lly.setOnClickListener(this);
		initHeader(title);
		helpWeb = (CommonWebView)findViewById(R.id.help_html);
		helpWeb.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.load_fail_lly:
				// Hides the failure view and retries the same URL.
				load_fail_lly.setVisibility(View.GONE);
				helpWeb.loadUrl(url);
				break;
		}
	}
}
