/*
 * Entry screen that requests the top-level list with id 0 and routes taps by each item's itemtype.
 * A "Channel" item opens ZhiBoContentActivity, a "Category" item opens ZhiBoTypeActivity, and any
 * other type does nothing. A wait dialog covers each request. The reply refills the zbs list that
 * ZhiBoHomePageAdapter renders, and showData then picks between the list and a tappable retry
 * layout. In onResume the screen registers with the running XlPlayerService, and its player
 * callbacks do nothing.
 */
package com.dravovel.xlyt.components.classify.zhibo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.zhibo.ZhiboApi;
import com.dravovel.xlyt.Api.zhibo.ZhiboListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.view.PlayBtnView;

import java.util.ArrayList;
import java.util.List;

public class ZhiBoHomePageActivity extends AppActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{

    private LinearLayout loadFailLly;

    private ListView listview;

    /**
     * 电台列表
     */
    private List<ZhiboListBean.ZhiboItem> zbs = new ArrayList<ZhiboListBean.ZhiboItem>();

    private ZhiBoHomePageAdapter homepageAdapter;

    private String title;

    /**
     * A fixed value passed unchanged to the next screen as the "providerCode" extra.
     */
    private String providerCode = "4";
    
    @Override
    protected void InitView()
    {
        
    }
    
    @Override
    protected void LoadFram()
    {
        setContentView(R.layout.zhibo_homepage_layout);
        title = getIntent().getStringExtra("title");
        loadFailLly = (LinearLayout) findViewById(R.id.zhibo_homepage_load_fail_lly);
        loadFailLly.setOnClickListener(this);
        
        listview = (ListView) findViewById(R.id.zhibo_homepage_list);
        homepageAdapter = new ZhiBoHomePageAdapter(this, zbs);
        listview.setAdapter(homepageAdapter);

        listview.setOnItemClickListener(this);
        
        playBtnView = (PlayBtnView)findViewById(R.id.play_btn);
        initHeader(title);

        // The first load runs after the adapter, listener and header are set, so the reply has
        // views to fill.
        sendZhiBoListReq1();
    }

    @Override
    protected void onResume()
    {
        if (XlPlayerService.instance != null)
        {
            // Registers this activity with the service only while the service instance exists.
            XlPlayerService.instance.setChange(this);
            if (XlPlayerService.instance.getState() != 0)
            {

            }
        }
        super.onResume();
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.zhibo_homepage_load_fail_lly:
            // A tap on the failure layout repeats the whole top-level request.
            sendZhiBoListReq1();
            break;

        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    {
        // The constant is on the left of equals, so a null itemtype matches neither branch and the
        // tap does nothing.
        if ("Channel".equals(zbs.get(pos).getItemtype()))
        {
            Intent intent = new Intent(this, ZhiBoContentActivity.class);
            intent.putExtra("zb_type",zbs.get(pos).getId());
            intent.putExtra("zb_title", zbs.get(pos).getName());
            intent.putExtra("providerCode", providerCode);
            startActivity(intent);
        }
        else if ("Category".equals(zbs.get(pos).getItemtype()))
        {
            Intent intent = new Intent(this, ZhiBoTypeActivity.class);
            intent.putExtra("zb_type",zbs.get(pos).getId());
            intent.putExtra("zb_title", zbs.get(pos).getName());
            intent.putExtra("providerCode", providerCode);
            intent.putExtra("zb_super_title",title);
            startActivity(intent);
        }
    }
    
    /**
     * 获取电台数据
     */
    private void sendZhiBoListReq1()
    {
        DialogUtils.showWaitDialog(this, "加载中...", 10000);
        // ltt is a static field on DialogUtils, so the timeout hook belongs to whichever screen
        // assigned it last. Here the hook is this screen's showData.
        DialogUtils.ltt = new LoadingTimeOutImpl();
        new ZhiboApi().getZhiboList(this, 0, new CallBack<ZhiboListBean>(this)
		{
			@Override
			public void onResultOk(ZhiboListBean result)
			{
				super.onResultOk(result);
				DialogUtils.dismissDialog();
				// Cleared before the null check, so a reply without con leaves an empty list and
				// showData shows the retry layout.
				zbs.clear();
				if (result.getCon() != null)
				{
					zbs.addAll(result.getCon());
				}
				homepageAdapter.notifyDataSetChanged();
				showData();
			}

			// An empty reply only closes the dialog. zbs keeps its earlier items, and showData
			// reflects them.
			@Override
			public void onNull()
			{
				super.onNull();
				DialogUtils.dismissDialog();
				showData();
			}
        });
    }
    
    /**
     * The list is visible when zbs has at least one item. Otherwise the retry layout replaces it.
     */
    private void showData()
    {
        if (zbs.size() > 0)
        {
            listview.setVisibility(View.VISIBLE);
            loadFailLly.setVisibility(View.GONE);
        }
        else
        {
            listview.setVisibility(View.GONE);
            loadFailLly.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Player-state callbacks that this screen does not react to.
     */
    @Override
    public void onStateChange(int state)
    {
    }

    @Override
    public void onPosChange(int position, int total)
    {

    }

    @Override
    public void onSongChange()
    {

    }
    
    /**
     * Handed to DialogUtils as the loading-timeout hook, so a timeout still leaves either the list
     * or the retry layout visible.
     */
    public class LoadingTimeOutImpl implements DialogUtils.LoadingTimeOut
    {
        @Override
        public void loadTimeout()
        {
            showData();
        }
    }
}
