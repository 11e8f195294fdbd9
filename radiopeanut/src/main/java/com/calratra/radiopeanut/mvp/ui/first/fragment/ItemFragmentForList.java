/*
 * Pages channel content into a RecyclerView, and also posts tag "41" on the event bus when the
 * user swipes upward past the end after the last page has arrived. initData picks a layout manager
 * and an adapter from type, keeps the layout manager in the field that matches that type, and then
 * either shows contents given through setData or requests page 1. handleMessage replaces or
 * appends rows. When a page comes back empty it ends load-more and sets goAhead. The touch
 * listener reads goAhead and the stored layout manager, so it can post only after that empty page.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.loadmore.ItemLoadMoreView;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.first.adapter.LiveAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.NewsContentAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.ShortVideoAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.SpacesItemDecoration;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertMusicAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VertVIdeoAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.VideosAdapter;
import com.calratra.radiopeanut.util.GridItemDecoration;

import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

public class ItemFragmentForList extends SimpleFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener {

    private String id;
    private int type;
    private int mPage = 1;
    @BindView(R.id.view_main)
    RecyclerView recyclerView;
    List<BaseContent> contents;
    private BaseQuickAdapter adapter;

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * The Y of the gesture start, in view pixels. A value of 0 means no start is recorded, so the
     * next event is taken as the start.
     */
    private float downY;
    private boolean goAhead;//没有更多数据后才允许上滑发送事件
    /**
     * initData assigns only one of these three, chosen by type. The touch listener tests type the
     * same way, so the two branches must stay in step or a null manager would be used.
     */
    GridLayoutManager gridLayoutManager;
    StaggeredGridLayoutManager layoutManager;
    LinearLayoutManager linearLayoutManager;


    /**
     * Writes the same two argument keys that initVariables reads.
     */
    public static ItemFragmentForList newInstance(String id, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        bundle.putInt("intent_extra_type", type);
        ItemFragmentForList fragment = new ItemFragmentForList();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        id = bundle.getString("extra_id");
        type = bundle.getInt("intent_extra_type");
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setForceLoad(true);
        onVisible();
        return inflater.inflate(R.layout.fragment_pager_forlist, container, false);
    }


    @Override
    public void initData() {
        super.initData();
        // goAhead is cleared each time the list is rebuilt, so a fresh list must reach its empty
        // page again before the upward swipe can post.
        goAhead = false;
        stateLoading();
        // Type 11 gets a two-column grid with 16dp side margins and 12dp row gaps, type 18 gets a
        // two-column staggered grid, and any other type gets a vertical list. Each manager is kept
        // in its own field for the touch listener.
        if (type == 11) {
            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            params.rightMargin = PixelUtil.dp2px(16.0F);
            params.leftMargin = PixelUtil.dp2px(16.0F);
            GridItemDecoration decoration = new GridItemDecoration(
                    new GridItemDecoration.Builder(mContext)
                            .color(R.color.white)
                            .horSize(0)
                            .verSize(PixelUtil.dp2px(12.0F)));
            recyclerView.addItemDecoration(decoration);
        } else if (type == 18){
            layoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            recyclerView.addItemDecoration(new SpacesItemDecoration());
            recyclerView.setLayoutManager(layoutManager);

        }  else {
            linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
        }

        // Uses the same type-to-adapter mapping as the layout choice, with NewsContentAdapter as
        // the fallback.
        if (type == 10) {
            adapter = new VertVIdeoAdapter();
        } else if (type == 7) {
            adapter = new VertMusicAdapter();
        } else if (type == 14) {
            adapter = new NewsContentAdapter();
        } else if (type == 11) {
            adapter = new VideosAdapter();
        } else if (type == 18) {
            adapter = new ShortVideoAdapter();
        } else if (type == 5) {
            adapter = new LiveAdapter(1);
        }  else {
            adapter = new NewsContentAdapter();
        }
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, null));
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Besides the empty view and the load-more listener, this list uses ItemLoadMoreView as
        // its footer.
        adapter.setLoadMoreView(new ItemLoadMoreView());
        recyclerView.setAdapter(adapter);
        // Data from setData is shown without a request; otherwise page 1 is requested.
        if (adapter != null && contents != null) {
            adapter.setNewData(contents);
            stateMain();
        } else {
            reqData();
        }

        // The listener always returns false, so the RecyclerView still handles scrolling and the
        // listener only watches the gesture.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Events are ignored while the fragment is not visible.
                if (isFragmentVisible()) {
                    float y = event.getY();
                    // The first event after a reset records the start Y. Any later event other
                    // than a move clears it again, so each gesture starts fresh.
                    if (downY == 0) {
                        downY = y;
                    } else {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                // A move counts once it is more than 100 px above the start, and
                                // only after goAhead is set. For example, moving from y 800 to 650
                                // gives -150, which qualifies.
                                if (y - downY < -100 && goAhead) {
                                    if (type == 11) {
                                        // The load-more footer follows the data rows, so a last
                                        // visible position equal to the data size means the end of
                                        // the list is on screen. Posting then resets downY, so one
                                        // gesture posts once.
                                        int lastItem = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                                        if (lastItem == adapter.getData().size()){
                                            EventBusManager.getInstance().post("41", "41");
                                            downY = 0;
                                        }
                                    }  else if (type == 18) {
                                        // The array has one slot per span of the two-column
                                        // staggered grid. Only the second column's last visible
                                        // position is compared with the data size.
                                        int[] values = layoutManager.findLastVisibleItemPositions(new int[2]);
                                        if (values[1] == adapter.getData().size()){
                                            EventBusManager.getInstance().post("41", "41");
                                            downY = 0;
                                        }
                                    }  else {
                                        int lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                                        if (lastItem == adapter.getData().size()) {
                                            EventBusManager.getInstance().post("41", "41");
                                            downY = 0;
                                        }
                                    }

                                }
                                break;
                            default:
                                downY = 0;
                        }
                    }
                }

                return false;
            }
        });

    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(Object data) {
        contents = (List<BaseContent>) data;
    }

    @Override
    public void showMessage(String msg) {

    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                // Page 1 replaces the rows and later pages append. An empty or null page ends
                // load-more and sets goAhead, which arms the swipe-up post in the touch listener.
                List<BaseContent> contents=(List<BaseContent>)msg.obj;
                if (mPage == 1) {
                    stateMain();
                    adapter.setNewData(contents);
                } else {
                    adapter.addData(contents);
                }
                if (contents == null || contents.size() <= 0) {
                    adapter.loadMoreEnd();
                    goAhead = true;
                } else {
                    adapter.loadMoreComplete();
                }
                break;

        }
    }


    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request so the reply is appended.
        mPage++;
        reqData();
    }

    private void reqData() {
        // Only id and page are sent here, with no adv_num or chan_id; the reply arrives in
        // handleMessage.
        CommonParam param = new CommonParam();
        param.put("id", id);
        param.put("page", mPage);
        mPresenter.getChannleSubList(Message.obtain(this), param);
    }
}
