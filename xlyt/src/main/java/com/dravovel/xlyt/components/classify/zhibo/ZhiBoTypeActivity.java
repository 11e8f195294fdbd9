/*
 * Second-level list: requests the children of the zb_type id passed in and renders them with
 * ZhiBoTypeAdapter. Taps route by itemtype. A "Channel" item opens ZhiBoContentActivity, and a
 * "Category" item opens another instance of this same screen, so categories can nest to any depth.
 * Every caller of sendZhiBoTypeReq shows the wait dialog first, and both callbacks dismiss it.
 * showData then chooses between the list and a tappable failure view.
 */
package com.dravovel.xlyt.components.classify.zhibo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.zhibo.ZhiboApi;
import com.dravovel.xlyt.Api.zhibo.ZhiboListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.view.PlayBtnView;

import java.util.ArrayList;
import java.util.List;

/**
 * 电台分类（第二页）
 */
public class ZhiBoTypeActivity extends AppActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener
{

    private ListView listview;

    // 电台（第二页）
    private List<ZhiboListBean.ZhiboItem> types = new ArrayList<ZhiboListBean.ZhiboItem>();

    private ZhiBoTypeAdapter typeAdapter;

    private String title;

    /**
     * Read from the Intent and forwarded unchanged to every screen this one opens.
     */
    private String providerCode;

    /**
     * Defaults to 0 when the extra is missing, which is the same id the home page requests.
     */
    private int typeId;

    private View zhibo_type_failed;
    
    @Override
    protected void InitView()
    {
        
    }
    
    @Override
    protected void LoadFram()
    {
        setContentView(R.layout.zhibo_types_layout);

        providerCode = getIntent().getStringExtra("providerCode");
        typeId = getIntent().getIntExtra("zb_type",0);
        title = getIntent().getStringExtra("zb_title");
        listview = (ListView) findViewById(R.id.zhibo_type_list);
        initHeader(title);
        playBtnView = (PlayBtnView)findViewById(R.id.play_btn);
        zhibo_type_failed = findViewById(R.id.zhibo_type_failed);
        zhibo_type_failed.setOnClickListener(this);

        typeAdapter = new ZhiBoTypeAdapter(this, types);
        listview.setAdapter(typeAdapter);

        listview.setOnItemClickListener(this);
        // The dialog is shown here and in the retry handler, not inside sendZhiBoTypeReq, because
        // both callbacks dismiss it.
        DialogUtils.showWaitDialog(this, "加载中...", 10000);
        sendZhiBoTypeReq();
    }
    
    public void sendZhiBoTypeReq()
    {
        new ZhiboApi().getZhiboList(this, typeId, new CallBack<ZhiboListBean>(this)
            {

                @Override
                public void onResultOk(ZhiboListBean result) {
                    super.onResultOk(result);
                    DialogUtils.dismissDialog();
                    // Cleared before the null check, so a reply without con shows the failure
                    // view.
                    types.clear();
                    if (result.getCon() != null)
                    {
                        types.addAll(result.getCon());
                    }
                    typeAdapter.notifyDataSetChanged();
                    showData();
                }

                @Override
                public void onNull() {
                    super.onNetError();
                    DialogUtils.dismissDialog();
                    // An empty reply keeps any items already listed, and showData reflects them.
                    showData();
                }
            });
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    {
        // Stays null for any itemtype other than the two handled, so no activity is started.
        Intent intent = null;
        if ("Channel".equals(types.get(pos).getItemtype()))
        {
            intent = new Intent(this, ZhiBoContentActivity.class);
            intent.putExtra("zb_type",types.get(pos).getId());
            intent.putExtra("zb_title", types.get(pos).getName());
            // Only the Channel branch passes the current title on as "zb_super_title".
            intent.putExtra("zb_super_title", title);
            intent.putExtra("providerCode", providerCode);
        }
        else if ("Category".equals(types.get(pos).getItemtype()))
        {
            // A nested category opens a new instance of this activity with the child's id and
            // name.
            intent = new Intent(this, ZhiBoTypeActivity.class);
            intent.putExtra("zb_type",types.get(pos).getId());
            intent.putExtra("zb_title", types.get(pos).getName());
            intent.putExtra("providerCode", providerCode);
        }
        // Items of any other type have no target screen
        if (intent != null)
        {
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.zhibo_type_failed:
                // The retry shows the dialog again before re-requesting, matching the first load
                // in LoadFram.
                DialogUtils.showWaitDialog(this, "加载中...", 10000);
                sendZhiBoTypeReq();
                break;

            default:
                break;
        }
    }

    /**
     * types is created at declaration, so the size check decides the result. An empty list shows
     * the failure view.
     */
    public void showData()
    {
        if (types != null && types.size() > 0)
        {
            listview.setVisibility(View.VISIBLE);
            zhibo_type_failed.setVisibility(View.GONE);
        }
        else
        {
            listview.setVisibility(View.GONE);
            zhibo_type_failed.setVisibility(View.VISIBLE);
        }
    }
}
