/*
 * Lists the download tasks whose state is 4, under a header that shows their count and offers
 * delete-all. onCreateView binds the views and registers for DownloadEvent on EventBus. It then
 * fills dataList from DownloadService's current tasks and builds the list. Each event rebuilds the
 * rows from the event's tasks and updates the count. Tapping a row passes its index to MyPlayer
 * for local playback. onDestroyView unbinds and unregisters, pairing with onCreateView.
 */
package com.dravovel.xlyt.module.mine.mydownload;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.ui.BaseFragment;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.download.DownAdapter;
import com.dravovel.xlyt.components.download.DownloadEvent;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.download.DownloadTask;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.view.DialogShow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 离线下载完成
 */
public class DownloadCompleteFragment extends BaseFragment {

    private View view;

    @Bind(R.id.empty_common_layout)
    LinearLayout emptyView;

    @Bind(R.id.listView)
    ListView listView;

    private TextView countTxt, deleteTxt;

    private DownAdapter adapter;

    /**
     * Passed to DownAdapter in initView, so initData must fill it first for rows to appear on the
     * first display.
     */
    private List<DownloadTask> dataList = new ArrayList<>();

    /**
     * Creates the fragment with an empty argument Bundle attached.
     */
    public static final DownloadCompleteFragment getInstance(){
        DownloadCompleteFragment fragment = new DownloadCompleteFragment();

        Bundle mBundle = new Bundle();
        fragment.setArguments(mBundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_download_complete, null);
        ButterKnife.bind(this, view);
        // Unregistered in onDestroyView; each onCreateView registers again.
        EventBus.getDefault().register(this);

        initData();
        initView();

        return view;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        adapter = new DownAdapter(getActivity(), dataList, false);
        // ListView shows emptyView instead of the rows whenever the adapter reports no items.
        listView.setEmptyView(emptyView);
        // The header is added before setAdapter, which older Android versions require for
        // addHeaderView.
        initHeadView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one because the header occupies position 0: tapping the first task
                // (position 1) passes index 0.
                MyPlayer.getInstance(getActivity()).mPlayLocal(getActivity(), position - 1);
            }
        });
    }

    /**
     * 初始化header
     */
    private void initHeadView(){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_download_complete, null);
        countTxt = (TextView) view.findViewById(R.id.count_txt);
        deleteTxt = (TextView) view.findViewById(R.id.delete_txt);

        // This count reflects the list at creation; onEvent rewrites it after each change.
        countTxt.setText("共" + adapter.getList().size() + "首");

        deleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShow.dialogShow(getActivity(), getActivity().getString(R.string.download_confirm_delete_all), null, getActivity().getString(R.string.confirm_delete_btn), getActivity().getString(R.string.confirm_cancel_btn), new DialogShow.ICallBack() {
                    @Override
                    public void onOkClick() {
                        // Nothing in the fragment's list changes here; the rows change only
                        // through onEvent.
                        if(DownloadService.mInstance != null)
                            DownloadService.mInstance.removeCompleteTasks();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        // A null data object and false for isSelectable keep the header from being clickable.
        listView.addHeaderView(view, null, false);
    }

    /**
     * 下载任务状态改变回调
     * @param event
     */
    @Subscribe
    public void onEvent(DownloadEvent event) {
        // Rebuilds the rows from the event's full task list instead of patching them, keeping only
        // state 4. With EventBus's default threading mode, this runs on the thread that posted the
        // event.
        adapter.getList().clear();
        for(DownloadTask downloadTask : event.getDownloadTasks()){
            if(downloadTask.getState() == 4)
                adapter.getList().add(downloadTask);
        }
        adapter.notifyDataSetChanged();
        countTxt.setText("共" + adapter.getList().size() + "首");
    }

    /**
     * Leaves dataList empty when no DownloadService instance exists.
     */
    private void initData() {
        dataList.clear();
        if(DownloadService.mInstance != null){
            for(DownloadTask downloadTask : DownloadService.mInstance.getTasks()){
                if(downloadTask.getState() == 4)
                    dataList.add(downloadTask);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
