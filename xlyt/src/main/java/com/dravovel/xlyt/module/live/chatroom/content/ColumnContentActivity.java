/*
 * Shows one column's content as a list. The column and program ids come from the launching intent
 * and go to a getColumnContent request. The returned entries are copied into a list that the
 * adapter shares by reference, so refilling that list and notifying the adapter redraws the rows.
 */
package com.dravovel.xlyt.module.live.chatroom.content;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.live.LiveInteractiveApi;
import com.dravovel.xlyt.Api.live.mode.ColumnContentBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目内容
 */
public class ColumnContentActivity extends AppActivity {
    private Context context;
    private ColumnContentAdapter contentAdapter;
    private List<ColumnContentBean.ConBean> dataList = new ArrayList<>();
    private String columnId;
    private String programId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloumn_content);
        context = this;
        // Either extra is null if the intent omits it, and both are passed to the request as read.
        columnId = getIntent().getStringExtra("columnId");
        programId = getIntent().getStringExtra("programId");
        initHeader("内容");
        // initView must run before initData, because the result callback uses contentAdapter.
        initView();
        initData();
    }

    private void initView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        contentAdapter = new ColumnContentAdapter(context, dataList);
        listView.setAdapter(contentAdapter);
    }

    private void initData() {
        new LiveInteractiveApi().getColumnContent(context, columnId, programId, new CallBack<ColumnContentBean>(context) {
            @Override
            public void onResultOk(ColumnContentBean result) {
                super.onResultOk(result);
                // A null result or a null content list leaves the current rows as they are.
                // Otherwise the list is refilled in place rather than reassigned, since the
                // adapter holds this same list object.
                if (result != null && result.getCon() != null) {
                    dataList.clear();
                    dataList.addAll(result.getCon());
                    contentAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
