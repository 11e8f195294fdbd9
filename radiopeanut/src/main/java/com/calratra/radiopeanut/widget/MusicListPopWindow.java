/*
 * Shows an album's track list in a bottom popup two thirds of the screen tall, backed by a paging
 * RecyclerView adapter. The host fills it through the setData overloads and addData. It receives
 * item taps, load-more requests, refresh requests and sort changes through MusicItemListener.
 * setData(MusicDetail, int) has to run before any item is tapped, since item clicks read the
 * stored album detail. It also has to run before sorting works, because the sort button does
 * nothing while sort is negative.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicAlbumDetail;
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicDetail;
import com.calratra.radiopeanut.mvp.ui.first.adapter.MusicItemAdapter;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.PixelUtil;

public class MusicListPopWindow extends PopupWindow implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private MusicDetail musicDetail;
    private View mPopView;
    SmartRefreshLayout refreshLayout;
    private MusicItemAdapter adapter;
    private RecyclerView commentRv;
    private Context context;
    private TextView commentNumTv;

    private View closeImg;
    private MusicItemListener listener;

    /**
     * -1 until setData(MusicDetail, int) stores the album's order; after that the sort button only
     * toggles between 0 and 1.
     */
    private int sort = -1;
    private String albumid;
    private ImageView sortImg;

    public MusicListPopWindow(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        adapter = new MusicItemAdapter();
        adapter.setCurrentPageName(AliQtTracker.getSourceDesc(10));

        View emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty, null);
        ImageView emptyImg = emptyView.findViewById(R.id.emptyImg);
        // The image's existing layout params are changed in place to push it 50dp down inside the
        // empty view.
        FrameLayout.LayoutParams imgLp = (FrameLayout.LayoutParams) emptyImg.getLayoutParams();
        imgLp.setMargins(0, PixelUtil.dp2px(50), 0, 0);
        adapter.setEmptyView(emptyView);

        adapter.setOnItemChildClickListener(this);


        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_bottom_music, null);
        refreshLayout = mPopView.findViewById(R.id.refresh_layout);
        // Pull-to-refresh starts disabled, so the refresh listener below runs only once refresh is
        // enabled again on refreshLayout.
        refreshLayout.setEnableRefresh(false);
        commentRv = mPopView.findViewById(R.id.commentRv);
        closeImg = mPopView.findViewById(R.id.closeImg);

        commentNumTv = mPopView.findViewById(R.id.commentNumTv);

        sortImg = mPopView.findViewById(R.id.sortImg);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                if (listener != null) {
                    listener.onRefreshList();
                }

            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);

                dismiss();
            }
        });

        commentRv.setLayoutManager(new LinearLayoutManager(context));

        // The adapter asks for further pages through onLoadMoreRequested, which forwards to
        // listener.loadMoreMusic.
        adapter.setOnLoadMoreListener(this, commentRv);
        adapter.setOnItemClickListener(this);

        commentRv.setAdapter(adapter);


        setContentView(mPopView);

        setSoftInputMode(32);
        this.setFocusable(true);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        // -1 is MATCH_PARENT, so the popup spans the full width; the height is two thirds of the
        // screen, e.g. 2400px gives 1600px.
        this.setWidth(-1);
        int screenHeight = PixelUtil.getScreenHeight(context);
        this.setHeight(screenHeight * 2 / 3);
        this.setBackgroundDrawable(new ColorDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Consuming ACTION_OUTSIDE keeps touches outside the popup from reaching its
                // default handling; every other event passes on.
                if (action == MotionEvent.ACTION_OUTSIDE) {

                    return true;
                }
                return false;
            }
        });

        sortImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);


                if (sort < 0) {
                    return;
                }

                // Flips 1 to 0 and 0 to 1, saves the new order under albumid, turns the icon to
                // 180 degrees for 1 and back to 0 for 0, then notifies the listener.
                sort = sort == 1 ? 0 : 1;
                DaoUtils.getDbCardManager().updateOrder(albumid, sort);
                if (sort == 0) {
                    sortImg.setRotation(0);
                } else {
                    sortImg.setRotation(180);
                }
                if (listener != null) {
                    listener.sortChange(sort);
                }


            }
        });

    }

    public void setData(MusicDetail musicDetail, int sort) {
        this.musicDetail = musicDetail;
        // Ends any refresh still in progress now that data has arrived.
        refreshLayout.finishRefresh();
        // Kept as a string because the sort button saves the order under this key.
        this.albumid = musicDetail.audio.contentid + "";
        this.sort = sort;
        adapter.setAlbumInfo(musicDetail.title, musicDetail.vip_image, musicDetail.id);
        adapter.setIsVip(musicDetail.is_vip, musicDetail.member_vip, musicDetail.user_audio, musicDetail.vip_image, musicDetail.money, musicDetail.is_download);
        commentNumTv.setText(musicDetail.sum + "期");
        if (sort == 1) {
            sortImg.setRotation(180);
        }
    }

    public void setData(MusicAlbumDetail musicDetail) {

    }

    public void setData(List<Music> items) {

        // The items are copied into a new list, so the adapter never holds the caller's list, and
        // null becomes an empty list.
        List<Music> temp = new ArrayList<>();
        if (items != null) {
            temp.addAll(items);
        }
        adapter.setNewData(temp);

        // A non-empty page re-arms load-more; null or empty marks the end of the list in the
        // adapter's load-more state.
        if (items != null && items.size() > 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }

    }

    public void addData(List<Music> items) {

        // Appends a further page under the same rule: items extend the list and re-arm load-more,
        // while null or empty marks the end.
        int itemCount = items == null ? 0 : items.size();
        Log.e("tag", "-----------------------2次？？？  " + itemCount + " " + adapter.getData().size());
        if (items != null && items.size() > 0) {
            adapter.addData(items);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        Log.e("tag", "-----------------------2次？？？  " + itemCount + " " + adapter.getData().size());

    }

    @Override
    public void onLoadMoreRequested() {
        if (listener != null) {
            listener.loadMoreMusic();
        }
    }

    public void setMusicItemListener(MusicItemListener listener) {
        this.listener = listener;
    }

    /**
     * For a paid album the tapped track becomes the current one only if the user is a member, owns
     * the album, or the track allows audition; free albums always switch. The listener hears of
     * every tap either way.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //付费音频
        if (musicDetail.is_vip == 1) {
            if (musicDetail.member_vip == 1 || musicDetail.user_audio == 1 || this.adapter.getItem(position).is_audition == 1) {
                this.adapter.setCurrentPlay(this.adapter.getItem(position));
            }
        } else {
            this.adapter.setCurrentPlay(this.adapter.getItem(position));
        }


        if (listener != null) {
            listener.onItemClick(this.adapter.getItem(position));
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    private void showDialg(Comment itemComment) {

    }

    public interface MusicItemListener {
        void onItemClick(Music music);

        void loadMoreMusic();

        void onRefreshList();

        void sortChange(int sort);
    }
}
