/*
 * Lists every download task whose state is not 4, which is the exact complement of the filter in
 * DownloadCompleteFragment. The header offers pause-all/start-all and delete-all. A row tap acts
 * on one task by its state: 1 pauses it and calls autoLoad, 2 or 3 start it after network checks,
 * and 5 starts it directly. Starting on a non-Wi-Fi network requires the "mobile_download"
 * preference. If that preference is unset, a confirm dialog sets it and then starts the download.
 * The header label follows hasProcessingTask(false), and after each DownloadEvent it follows
 * whether any task is in state 1.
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
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.download.DownAdapter;
import com.dravovel.xlyt.components.download.DownloadEvent;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.download.DownloadTask;
import com.dravovel.xlyt.util.NetWorkUtil;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.dravovel.xlyt.view.DialogShow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 离线下载中
 */
public class DownloadLoadingFragment extends BaseFragment {

    private View view;

    @Bind(R.id.empty_common_layout)
    LinearLayout emptyView;

    @Bind(R.id.listView)
    ListView listView;

    private TextView controlTxt, deleteTxt;

    private DownAdapter adapter;

    /**
     * Filled by initData before initView passes it to DownAdapter, so the first display already
     * shows the service's unfinished tasks.
     */
    private List<DownloadTask> dataList = new ArrayList<>();

    /**
     * Creates the fragment with an empty argument Bundle attached.
     */
    public static final DownloadLoadingFragment getInstance(){
        DownloadLoadingFragment fragment = new DownloadLoadingFragment();

        Bundle mBundle = new Bundle();
        fragment.setArguments(mBundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_download_loading, null);
        ButterKnife.bind(this, view);

        initData();
        initView();
        // Registration comes after initView, so adapter and controlTxt exist before any event
        // reaches onEvent. It is undone in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        adapter = new DownAdapter(getActivity() ,dataList, true);
        // ListView shows emptyView instead of the rows whenever the adapter reports no items.
        listView.setEmptyView(emptyView);
        // The header is added before setAdapter, which older Android versions require for
        // addHeaderView.
        initHeadView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes the header offset: position 1 is the first task, index 0.
                position = position - 1;
                // Without a DownloadService instance a tap does nothing, and the label is not
                // refreshed.
                if(DownloadService.mInstance != null){
                    // Declared final so the mobile-network dialog callback can start this same
                    // task later.
                    final DownloadTask task = adapter.getList().get(position);
                    if(task.getState() == 1){
                        DownloadService.mInstance.pauseTask(task.getSongId());
                        DownloadService.mInstance.autoLoad();
                    }
                    else if(task.getState() == 2 || task.getState() == 3){
                        //网络判断
                        if (!NetWorkUtil.hasNet(getActivity())) {
                            // With no network the method returns before updateControl, so the
                            // header label stays unchanged.
                            YToast.shortToast(getActivity(), "无网络，不可下载");
                            YLog.i( "无网络，不可下载");

                            return;
                        } else {

                            //第一次使用此功能或设置里未关闭4g下载限制，弹出提示框
                            if(!NetWorkUtil.isWifi(getActivity()) && !SharePreferenceDataUtil.getSharedBooleanData(getActivity(), "mobile_download")){
                                // Confirming stores true under "mobile_download", so later starts
                                // on a non-Wi-Fi network skip this dialog. The task starts only
                                // inside onOkClick; cancelling starts nothing.
                                DialogShow.dialogShow(getActivity(), getActivity().getString(R.string.download_confirm_4g_btn), null, getActivity().getString(R.string.download_confirm_4g_btn), getActivity().getString(R.string.confirm_cancel_btn), new DialogShow.ICallBack() {
                                    @Override
                                    public void onOkClick() {
                                        SharePreferenceDataUtil.setSharedBooleanData(getActivity(), "mobile_download", true);
                                        DownloadService.mInstance.startDownload(task);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                            else
                                DownloadService.mInstance.startDownload(task);
                        }
                    }
                    else if(task.getState() == 5)
                        DownloadService.mInstance.startDownload(task);

                    // Refreshes the header label right after each pause or start request; the 4g
                    // dialog path reaches this before the user answers.
                    updateControl();
                }
            }
        });

        updateControl();
    }

    /**
     * "全部暂停" (pause all) with the pause icon while hasProcessingTask(false) is true; otherwise
     * "全部开始" (start all) with the resume icon. The second case also covers a missing service
     * instance.
     */
    private void updateControl(){
        if(DownloadService.mInstance != null && DownloadService.mInstance.hasProcessingTask(false)){
            controlTxt.setText("全部暂停");
            controlTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_pause, 0, 0, 0);
        }
        else{
            controlTxt.setText("全部开始");
            controlTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_resume, 0, 0, 0);
        }
    }

    private void initHeadView(){
        // The header's TextViews are kept in fields because updateControl, controlAll and onEvent
        // relabel controlTxt later.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_download_loading, null);
        controlTxt = (TextView) view.findViewById(R.id.control_txt);
        deleteTxt = (TextView) view.findViewById(R.id.delete_txt);

        controlTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlAll();
            }
        });

        deleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShow.dialogShow(getActivity(), getActivity().getString(R.string.download_confirm_delete_all), null, getActivity().getString(R.string.confirm_delete_btn), getActivity().getString(R.string.confirm_cancel_btn), new DialogShow.ICallBack() {
                    @Override
                    public void onOkClick() {
                        // The fragment's list is not touched here; the rows change only when
                        // onEvent runs.
                        if(DownloadService.mInstance != null)
                            DownloadService.mInstance.removeLoadingTasks();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        // A null data object and false for isSelectable keep the header out of click handling,
        // which is why row positions are shifted by one.
        listView.addHeaderView(view, null, false);
    }

    /**
     * 全部暂停、开始
     */
    private void controlAll(){
        // Toggles all tasks: if any task is processing, pauseAll runs and the label becomes
        // start-all. Otherwise resumeAll runs after the same network checks as a single-task
        // start. The label is switched to pause-all just before resumeAll.
        if(DownloadService.mInstance != null){
            if(DownloadService.mInstance.hasProcessingTask(false)){
                DownloadService.mInstance.pauseAll();
                controlTxt.setText("全部开始");
                controlTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_resume, 0, 0, 0);
            }
            else{
                //网络判断
                if (!NetWorkUtil.hasNet(getActivity())) {
                    YToast.shortToast(getActivity(), "无网络，不可下载");
                    YLog.i( "无网络，不可下载");

                    // With no network the label is left as it was and nothing resumes.
                    return;
                } else {

                    //第一次使用此功能或设置里未关闭4g下载限制，弹出提示框
                    if(!NetWorkUtil.isWifi(getActivity()) && !SharePreferenceDataUtil.getSharedBooleanData(getActivity(), "mobile_download")){
                        DialogShow.dialogShow(getActivity(), getActivity().getString(R.string.download_confirm_4g_btn), null, getActivity().getString(R.string.download_confirm_4g_btn), getActivity().getString(R.string.confirm_cancel_btn), new DialogShow.ICallBack() {
                            @Override
                            public void onOkClick() {
                                SharePreferenceDataUtil.setSharedBooleanData(getActivity(), "mobile_download", true);
                                // The label changes only on confirmation; cancelling leaves both
                                // the label and the tasks as they were.
                                controlTxt.setText("全部暂停");
                                controlTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_pause, 0, 0, 0);

                                DownloadService.mInstance.resumeAll();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                    else{
                        controlTxt.setText("全部暂停");
                        controlTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_pause, 0, 0, 0);

                        DownloadService.mInstance.resumeAll();
                    }
                }
            }
        }
    }

    /**
     * 下载任务状态改变回调
     * @param event
     */
    @Subscribe
    public void onEvent(DownloadEvent event) {
        // Rebuilds the rows from the event's full task list with the state-not-4 filter. isStart
        // stays true only when no task has state 1. For example, tasks in states 2, 3 and 5 give
        // "全部开始", while any single task in state 1 gives "全部暂停". Only the text is set here; the
        // icon stays as it was last set.
        adapter.getList().clear();
        boolean isStart = true;
        for(DownloadTask downloadTask : event.getDownloadTasks()){
            if(downloadTask.getState() != 4)
                adapter.getList().add(downloadTask);

            if(downloadTask.getState() == 1)
                isStart = false;
        }

        adapter.notifyDataSetChanged();
        if(isStart)
            controlTxt.setText("全部开始");
        else
            controlTxt.setText("全部暂停");
    }

    /**
     * Leaves dataList empty when no DownloadService instance exists; otherwise keeps every task
     * whose state is not 4.
     */
    private void initData() {
        dataList.clear();
        if(DownloadService.mInstance != null){
            for(DownloadTask downloadTask : DownloadService.mInstance.getTasks()){
                if(downloadTask.getState() != 4)
                    dataList.add(downloadTask);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound views, and unregistering stops onEvent from touching a
        // destroyed view hierarchy.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
