/*
 * Shows the classification grid. It fetches one ClassificationBean, picks a layout style from its
 * des field, refills the shared list and sets a new ClassificationAdapter on the GridView. Both
 * the swipe gesture and the empty-view helper's retry reload through initData, and both shown
 * callbacks stop the refresh spinner. modelType stays null until a response with des "1" or "2"
 * arrives, and the item click handler reads it together with list to decide which screen to open.
 * The list object is only cleared and refilled, never reassigned, so each adapter sees the same
 * instance.
 */
package com.dravovel.xlyt.components.classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.classify.ClassificationApi;
import com.dravovel.xlyt.Api.classify.ClassificationBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.components.classify.zhibo.ZhiBoHomePageActivity;
import com.dravovel.xlyt.util.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassificationFragment extends AppFragment {

    private EmptyViewHelper helper;
    /**
     * Captured in onAttach, which runs before onCreateView, so initViews and initData can use it.
     */
    private Context context;
    private GridView gridView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String modelType;

    /**
     * Backing list, shared by reference with every adapter this fragment creates.
     */
    private List<ClassificationBean.ClassifyItemBean> list = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.classification_layout, null);
        // Views are wired before initData so that the response callbacks find gridView and
        // swipeRefreshLayout already set.
        initViews(view);
        initData();
        return view;
    }

    private void initViews(View view) {
        gridView = view.findViewById(R.id.grid_view);
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // The helper's refresh callback reloads through initData, the same path as the swipe
        // gesture.
        helper = new EmptyViewHelper(context, gridView, R.layout.layout_emptyview_common, new EmptyViewHelper.RefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        helper.setEmptyView();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In style "1", position 0 is the entry added in initData and opens
                // ZhiBoHomePageActivity with its name. Other positions open
                // ClassifyContentActivity with the item id as a string channelId. Style "2" opens
                // CustomClassifyDetailActivity with that same id.
                if (modelType.equals("1")){
                    if (position == 0){
                        Intent intent = new Intent(context, ZhiBoHomePageActivity.class);
                        intent.putExtra("title",list.get(position).getName());
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(context, ClassifyContentActivity.class);
                        intent.putExtra("channelId", String.valueOf(list.get(position).getId()));
                        intent.putExtra("classifyTitle", list.get(position).getName());
                        startActivity(intent);
                    }
                }else if (modelType.equals("2")){
                    Intent intent = new Intent(context, CustomClassifyDetailActivity.class);
                    intent.putExtra("tvAnchorName", list.get(position).getName());
                    intent.putExtra("channelId", String.valueOf(list.get(position).getId()));
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {

        new ClassificationApi().getClassification(context, new CallBack<ClassificationBean>(context) {
            @Override
            public void onResultOk(ClassificationBean result) {
                super.onResultOk(result);
                if (result != null) {
                    // des "1" gives a two-column grid with spacing 3, led by a local entry with id
                    // -1, so server items start at position 1. For example, three server items
                    // give four cells.
                    if (result.getDes().equals("1")) {
                        swipeRefreshLayout.setBackgroundResource(R.color.bg_type_1);
                        modelType = "1";
                        list.clear();
                        ClassificationBean.ClassifyItemBean cBean = new ClassificationBean.ClassifyItemBean();
                        cBean.setName("直播电台");
                        cBean.setId(-1);
                        list.add(cBean);
                        // A missing item list still leaves the local entry as the only cell.
                        if (result.getCon() != null) {
                            list.addAll(result.getCon());
                        }
                        gridView.setNumColumns(2);
                        gridView.setHorizontalSpacing(3);
                        gridView.setVerticalSpacing(3);
                        gridView.setPadding(0, 0, 0, 0);
                        // A new adapter is made on each load, bound to the same list, so that a
                        // change of style takes effect.
                        ClassificationAdapter adapter1 = new ClassificationAdapter(context, list, modelType);
                        gridView.setAdapter(adapter1);
                    } else if (result.getDes().equals("2")) {
                        swipeRefreshLayout.setBackgroundResource(R.color.bg_type_2);
                        modelType = "2";
                        list.clear();
                        list.addAll(result.getCon());
                        gridView.setNumColumns(3);
                        gridView.setHorizontalSpacing(0);
                        gridView.setVerticalSpacing(0);
                        gridView.setPadding(0, 0, 0, 0);
                        ClassificationAdapter adapter2 = new ClassificationAdapter(context, list, modelType);
                        gridView.setAdapter(adapter2);

                    }
                }
                // Also reached for a null result or a des other than "1" or "2". In those cases
                // the grid keeps its previous contents.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNull() {
                super.onNull();
                // An empty answer stops the spinner as well, so the swipe indicator does not stay
                // on.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
