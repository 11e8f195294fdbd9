/*
 * Shows the user's finished downloads in a paged list, as single tracks when type is 0 or as
 * albums otherwise, above a header with the downloaded count, the space it occupies and free
 * storage. reqData fills the list from DownloadManager. It runs on first load, on pull-to-refresh,
 * when the adapter asks for more, and on event bus tags "32" and "33". mPage is the shared cursor:
 * reset to 1 to replace the list, incremented to append. Header totals come from the first
 * query1() record whose status is 5. Tapping a row opens an album or track screen, and either
 * batch button opens BatchActivity with the same type.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.DownloadManager;
import com.calratra.radiopeanut.mvp.modle.Progress;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.BatchActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MusicAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.DownLoadAdapter;
import com.calratra.radiopeanut.util.FileUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

import org.simple.eventbus.Subscriber;

/**
 * Implements the adapter's load-more and item-click callbacks so the adapter calls straight back
 * into this fragment.
 */
public class DownLoadFragment extends SimpleFragment implements
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.desTv)
    TextView desTv;
    @BindView(R.id.delTv)
    TextView delTv;
    @BindView(R.id.headLayout)
    View headLayout;
    @BindView(R.id.delTv1)
    View delTv1;
    @BindView(R.id.sizeTv)
    TextView sizeTv;
    /**
     * 1-based page index sent to DownloadManager; page 1 replaces the adapter data and rebuilds
     * the header, higher pages append.
     */
    private int mPage = 1;
    private DownLoadAdapter downLoadAdapter;
    /**
     * 0 selects the track list; any other value selects the album list and is forwarded to
     * DownLoadAdapter and BatchActivity.
     */
    private int type;
    /**
     * Records from query1(), scanned for the first status-5 entry, whose count and allSize feed
     * the header.
     */
    List<Progress> progresses;
    /**
     * Album records from query2(), loaded only when type is non-zero; only its size is read, as
     * the album count in the header.
     */
    List<Progress> progresses1;

    /**
     * Packs the list mode into the arguments bundle under the key "type".
     */
    public static DownLoadFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        DownLoadFragment downLoadFragment = new DownLoadFragment();
        downLoadFragment.setArguments(bundle);
        return downLoadFragment;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        type = savedInstanceState.getInt("type");
    }

    /**
     * Adds free bytes on two volumes: the data partition (free blocks times block size) and the
     * FileUtil.EXTERNAL_STORAGE path (available blocks times block size). For example, 1000 blocks
     * of 4096 bytes plus 500 blocks of 4096 bytes gives 6,144,000. Each product is computed in
     * long, so large volumes do not overflow int.
     */
    private long getAvailableSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize(); //每个block所占字节大小
        long availableBlocks = stat.getFreeBlocks();//获取可用内存所有block总数
        File file = new File(FileUtil.EXTERNAL_STORAGE);
        StatFs statFs = new StatFs(file.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize1 = statFs.getBlockSize();
        // 空闲的数据块的数量
        long availableBlocks1 = statFs.getAvailableBlocks();
        // 计算剩余空间大小
        long availableBytes = availableBlocks * blockSize + availableBlocks1 * blockSize1;
        return availableBytes;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download, container, false);
    }

    @Override
    public void initData() {
        // Track mode uses the default adapter and shows delTv. Album mode passes type to the
        // adapter, shows delTv1 instead, and loads album records so the header can count them.
        if (type == 0) {
            downLoadAdapter = new DownLoadAdapter();
            delTv1.setVisibility(View.GONE);
            delTv.setVisibility(View.VISIBLE);
        } else {
            downLoadAdapter = new DownLoadAdapter(type);
            delTv1.setVisibility(View.VISIBLE);
            delTv.setVisibility(View.GONE);
            progresses1 = DownloadManager.getInstance().query2();
        }


        progresses = DownloadManager.getInstance().query1();
        // Fills the header from local records before the first page is requested; reqData repeats
        // this logic once page 1 arrives.
        if (progresses != null && progresses.size() > 0) {
            headLayout.setVisibility(View.VISIBLE);
            for (Progress progress : progresses) {
                // Only the first status-5 record is used. Track mode shows its count, album mode
                // shows the number of records in progresses1, and both show allSize as occupied
                // space. If no record has status 5, the header stays visible with the layout's own
                // text.
                if (progress.status == 5) {
                    if (type == 0) {
                        desTv.setText("已下载" + progress.count + "个声音 " + FileUtil.formetFileSize(progress.allSize));
                    } else {
                        desTv.setText("已下载" + progresses1.size() + "个专辑 " + FileUtil.formetFileSize(progress.allSize));
                    }

                    sizeTv.setText("已占用" + FileUtil.formetFileSize(progress.allSize) + "/可用空间" + FileUtil.formetFileSize(getAvailableSize()));
                    break;
                }
            }
        } else {
            // With no records at all, the header is hidden and occupied space reads as 0MB.
            headLayout.setVisibility(View.GONE);
            sizeTv.setText("已占用" + "0MB/可用空间" + FileUtil.formetFileSize(getAvailableSize()));

        }
        downLoadAdapter.setEmptyView(View.inflate(getActivity(), R.layout.view_empty_center, null));
        downLoadAdapter.setOnItemClickListener(this);
        // Both buttons launch BatchActivity with the same type; the mode branch above makes only
        // one of them visible.
        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Intent intent = new Intent(getActivity(), BatchActivity.class);
                intent.putExtra("extra_type", type);
                startActivity(intent);
            }
        });
        delTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Intent intent = new Intent(getActivity(), BatchActivity.class);
                intent.putExtra("extra_type", type);
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(downLoadAdapter);
        // The adapter now calls onLoadMoreRequested when the list end is reached.
        downLoadAdapter.setOnLoadMoreListener(this, recyclerView);
        // The loading state stays until reqData handles page 1 and switches to stateMain.
        stateLoading();
        reqData();

        initRefresh();

    }

    /**
     * Pull-to-refresh resets to page 1, so reqData replaces the rows and recomputes the header.
     */
    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 1;
                reqData();
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // Advances the cursor so reqData appends the next page.
        mPage++;
        reqData();
    }

    /**
     * Loads page mPage synchronously, using getFinished in track mode and query1(page) in album
     * mode. Page 1 ends the refresh animation, replaces the adapter data and rebuilds the header
     * from fresh queries; later pages are appended. A page of at least 50 items keeps load-more
     * enabled and a shorter page ends it: 50 items allow another request, 49 stop paging.
     */
    private void reqData() {
        List<Progress> data;
        if (type == 0) {
            data = DownloadManager.getInstance().getFinished(mPage);
        } else {
            data = DownloadManager.getInstance().query1(mPage);
        }

        if (mPage == 1) {
            refreshLayout.finishRefresh();
            stateMain();
            downLoadAdapter.setNewData(data);
            if (data != null && data.size() > 0) {
                progresses = DownloadManager.getInstance().query1();
                if (type != 0) {
                    progresses1 = DownloadManager.getInstance().query2();
                }
                headLayout.setVisibility(View.VISIBLE);

                for (Progress progress : progresses) {
                    if (progress.status == 5) {
                        if (type == 0) {
                            desTv.setText("已下载" + progress.count + "个声音 " + FileUtil.formetFileSize(progress.allSize));
                        } else {
                            desTv.setText("已下载" + progresses1.size() + "专辑 " + FileUtil.formetFileSize(progress.allSize));
                        }
                        sizeTv.setText("已占用" + FileUtil.formetFileSize(progress.allSize) + "/可用空间" + FileUtil.formetFileSize(getAvailableSize()));
                        break;
                    }
                }
            } else {
                headLayout.setVisibility(View.GONE);
                sizeTv.setText("已占用" + "0MB/可用空间" + FileUtil.formetFileSize(getAvailableSize()));

            }
        } else {
            downLoadAdapter.addData(data);
        }

        if (data.size() >= 50) {
            downLoadAdapter.loadMoreComplete();
        } else {
            downLoadAdapter.loadMoreEnd(true);
        }
    }

    /**
     * A positive type opens the album screen with the row's album id (as a string) and name. Zero
     * or a negative type opens the track detail screen with album and content ids, passing 0 as
     * the last argument.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Progress progress = downLoadAdapter.getItem(position);
        if (type > 0) {
            Intent intent = new Intent(getActivity(), MusicAlbumActivity.class);
            intent.putExtra("extra_id", progress.albumId + "");
            intent.putExtra("extra_title", progress.albumName);
            startActivity(intent);
        } else {
            MusicDetailActivity.launchActivity(getActivity(), progress.albumId + "", progress.contentId + "", 0);
        }
    }

    /**
     * Event bus messages tagged "32" reload the list from page 1; the payload string is ignored.
     */
    @Subscriber(tag = "32")
    public void onevent(String msg) {
        mPage = 1;
        reqData();
    }

    /**
     * Tag "33" does the same page-1 reload as tag "32".
     */
    @Subscriber(tag = "33")
    public void onevent1(String msg) {
        mPage = 1;
        reqData();
    }

    /**
     * No presenter exists, so this callback and the next two do nothing.
     */
    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message msg) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * No presenter: data is read straight from DownloadManager.
     */
    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return null;
    }
}
