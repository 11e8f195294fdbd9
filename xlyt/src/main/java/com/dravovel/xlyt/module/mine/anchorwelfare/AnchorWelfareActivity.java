/*
 * Lists the user's welfare items and refreshes them each time the screen returns to the
 * foreground. onCreate builds the adapter over the activity's own welfareList and attaches an
 * empty view, so the list and the placeholder switch on the adapter's count. onResume requests the
 * list. When the result and its con list are both non-null, the shared list is cleared, refilled
 * in place and the adapter notified.
 */
package com.dravovel.xlyt.module.mine.anchorwelfare;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.User.welfare.WelfareApi;
import com.dravovel.xlyt.Api.User.welfare.WelfareBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;

import java.util.ArrayList;
import java.util.List;

public class AnchorWelfareActivity extends AppActivity {

    /**
     * The adapter holds this same list by reference. It has to be changed in place, not replaced,
     * or the adapter keeps showing the old list.
     */
    List<WelfareBean.WelfareItem> welfareList = new ArrayList<>();
    AnchorWelfareAdapter anchorWelfareAdapter;
    ListView list_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_welfare);
        initHeader("主播福利");
        list_view = (ListView) findViewById(R.id.list_view);
        anchorWelfareAdapter = new AnchorWelfareAdapter(this, welfareList);
        list_view.setAdapter(anchorWelfareAdapter);
        View emptyView = findViewById(R.id.empty_view);
        list_view.setEmptyView(emptyView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //获取主播福利列表
        getMyWelfarelList();
    }

    public void getMyWelfarelList() {

        new WelfareApi().getMyWelfarelList(this, new CallBack<WelfareBean>(this) {
            @Override
            public void onResultOk(WelfareBean result) {
                super.onResultOk(result);
                // A null response, or one with no con list, leaves the previous rows on screen.
                if (result != null && result.getCon() != null) {
                    // Clearing first keeps repeated onResume fetches from piling up duplicate
                    // rows.
                    welfareList.clear();
                    welfareList.addAll(result.getCon());
                    anchorWelfareAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }
}
