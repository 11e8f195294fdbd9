/*
 * Lists the items for one zb_type id page by page and plays the item the user taps. The id and
 * title come from the Intent extras, and all setup is in LoadFram while InitView stays empty.
 * pageIndex holds the page last requested: pulling down resets it to 1 and pulling up increments
 * it, and either way sendZhiBoConReq runs again. Each reply either replaces (page 1) or appends to
 * the shared contents list that ZhiBoContentAdapter renders. setData then shows either the list or
 * a failure view that re-requests the current page when tapped.
 */
package com.dravovel.xlyt.components.classify.zhibo;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.Api.zhibo.ZhiBoInfoBean;
import com.dravovel.xlyt.Api.zhibo.ZhiboApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.view.PlayBtnView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

public class ZhiBoContentActivity extends AppActivity implements AdapterView.OnItemClickListener
{

    private ListView listview;

    /**
     * This is the same list instance the adapter renders, so it is only changed in place.
     */
    private List<ZhiBoInfoBean.ZhiBoInfoItem> contents = new ArrayList<>();

    private ZhiBoContentAdapter contentAdapter;

    /**
     * Written only by onItemClick. It holds the last tapped row index.
     */
    private int position;

    private String title;

    private View zhibo_content_failed;

    /**
     * A 1-based page number, set to 1 in LoadFram before the first request.
     */
    private int pageIndex;

    private PtrClassicFrameLayout ptrFrameLayout;

    /**
     * Defaults to 0 when the "zb_type" extra is absent.
     */
    private int typeId;
    
    @Override
    protected void InitView()
    {
        
    }
    
    @Override
    protected void LoadFram()
    {
        setContentView(R.layout.zhibo_content_layout);
        pageIndex = 1;
        
        typeId = getIntent().getIntExtra("zb_type", 0);
        title = getIntent().getStringExtra("zb_title");
        listview = (ListView) findViewById(R.id.zhibo_content_list);
        contentAdapter = new ZhiBoContentAdapter(this, contents);
        listview.setAdapter(contentAdapter);
        listview.setOnItemClickListener(this);

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler2()
        {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer)
            {
                // Both pull checks test listview, so loading more starts only at the list's bottom
                // and refreshing only at its top.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listview, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame)
            {
                ZhiBoContentActivity.this.onLoadMore();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                ZhiBoContentActivity.this.onRefresh();
            }
        });

        initHeader(title);
        if (contents != null)
        {
            contents.clear();
        }
        sendZhiBoConReq();
        
        playBtnView = (PlayBtnView)findViewById(R.id.play_btn);
        
        zhibo_content_failed = findViewById(R.id.zhibo_content_failed);
        // A tap on the failure view re-sends the current pageIndex without changing it.
        zhibo_content_failed.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendZhiBoConReq();
            }
        });
    }
    
    /**
     * The callback reads pageIndex when the reply arrives. A page 1 reply replaces the list, and
     * any later page appends to it.
     */
    public void sendZhiBoConReq()
    {
        new ZhiboApi().getZhiboInfoList(this, typeId, pageIndex, new CallBack<ZhiBoInfoBean>(this)
		{
			@Override
			public void onResultOk(ZhiBoInfoBean result) {
				super.onResultOk(result);
                if (pageIndex == 1)
                {
                    contents.clear();
                }

                if (result.getCon() != null)
                {
                    contents.addAll(result.getCon());
                }
                // The adapter is notified only after contents has been changed in place.
                contentAdapter.notifyDataSetChanged();
                ptrFrameLayout.refreshComplete();
                setData();
                // An empty reply for a page after the first shows a "no more data" toast and
                // leaves contents unchanged. Example: if page 3 comes back empty, pageIndex stays
                // 3 and the next pull-up requests page 4.
                if (pageIndex != 1)
                {
                    if (result.getCon() == null || result.getCon().size() == 0)
                    {
                        YToast.shortToast(ZhiBoContentActivity.this, getResources().getString(R.string.no_more_date_to_load));
                    }
                }
			}

			// On a network error, the pull indicator is released and the view shows either
			// whatever was loaded before or the failure view.
			@Override
			public void onNetError() {
				super.onNetError();
                ptrFrameLayout.refreshComplete();
				setData();
			}
		});
    }

    /**
     * Copies the tapped item into an AlbumInfoBean.AlbumSongInfo. The numeric id becomes a string,
     * the frequency becomes the artist, and the fixed providerCode is used. Constants.curColumnId
     * is set to "-3" before MyPlayer starts the item.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    {
        position = pos;
        Constants.curColumnId = "-3";
        AlbumInfoBean.AlbumSongInfo song = new AlbumInfoBean.AlbumSongInfo();
	    song.setId(String.valueOf(contents.get(position).getId()));
	    song.setArtist(contents.get(position).getFrequency());
	    song.setProviderName(HttpClentLinkNet.providerCode);
	    song.setLogoUrl(contents.get(position).getPic());
	    song.setPlayUrl(contents.get(position).getPlayUrl());
	    song.setName(contents.get(position).getName());
	    MyPlayer.getInstance(this).mPlay(this, song, true);
    }
    
    /**
     * Switches on contents.size(): one or more items show the list, and an empty list shows the
     * failure view, which can be tapped to retry.
     */
    private void setData()
    {
        if (contents.size() > 0)
        {
            listview.setVisibility(View.VISIBLE);
            zhibo_content_failed.setVisibility(View.GONE);
        }
        else
        {
            listview.setVisibility(View.GONE);
            zhibo_content_failed.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Consumes the menu key so it has no effect on this screen.
        if( keyCode == KeyEvent.KEYCODE_MENU ){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onRefresh()
    {
        // Resetting to 1 makes the reply replace the list instead of appending to it.
        pageIndex = 1;
        sendZhiBoConReq();
    }
    
    public void onLoadMore()
    {
        // Increments before the request, so the reply is treated as the next page.
        pageIndex ++;
        sendZhiBoConReq();
    }
}
