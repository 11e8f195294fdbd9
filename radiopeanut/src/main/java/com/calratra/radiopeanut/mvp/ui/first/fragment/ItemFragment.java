/*
 * Shows one page of channel content in a RecyclerView whose layout and adapter are chosen from the
 * type argument, and loads it page by page. newInstance packs the id, the type and two ints into
 * the arguments, and initVariables reads them back. initData builds the list, then either shows
 * contents handed in earlier through setData or calls reqData. reqData asks the presenter for the
 * page in mPage, and the reply comes back through handleMessage, which replaces or appends rows
 * and tells the adapter whether more pages exist. onLoadMoreRequested advances mPage and repeats
 * the request, so the scroll callback and the reply handler share the page counter.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.info.BaseCard;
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
import com.calratra.radiopeanut.widget.RVVPRecyclerView;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import org.simple.eventbus.Subscriber;

public class ItemFragment extends SimpleFragment<IndexPresent> implements BaseQuickAdapter.RequestLoadMoreListener {

    private String id;
    private int type;
    private int mPage = 1;
    @BindView(R.id.view_main)
    RVVPRecyclerView recyclerView;
    List<BaseContent> contents;
    @BindView(R.id.rootLayout)
    View rootLayout;
    private BaseQuickAdapter adapter;

    /**
     * Filled from the extra_orderid and extra_image arguments, which are newInstance's orderid and
     * image. reqData sends them as adv_num and chan_id only when advNum is above zero.
     */
    private int advNum,channelId;

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        id = bundle.getString("extra_id");
        type = bundle.getInt("intent_extra_type");
        advNum = bundle.getInt("extra_orderid");
        channelId = bundle.getInt("extra_image");
    }

    /**
     * Used only for the type 18 BaseCard built in initData, so setName must be called before
     * initData runs for the name to reach the adapter.
     */
    private String name;
    public void setName(String name) {
        this.name = name;
    }



    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * A post on tag "24" passes true to setit and a post on tag "25" passes false. The message
     * text is ignored.
     */
    @Subscriber(tag = "24")
    public void onTouch(String msg) {
        recyclerView.setit(true);
    }
    @Subscriber(tag = "25")
    public void onNoTouch(String msg) {
        recyclerView.setit(false);
    }


    /**
     * The keys written here must match those read in initVariables; orderid is read into advNum
     * and image into channelId.
     */
    public static ItemFragment newInstance(String id, int type, int orderid, int image) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        bundle.putInt("intent_extra_type", type);
        bundle.putInt("extra_orderid", orderid);
        bundle.putInt("extra_image", image);
        ItemFragment fragment = new ItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager, container, false);
    }


    @Override
    public void initData() {
        super.initData();
        stateLoading();
        // Type 11 uses a two-column grid with 16dp side margins, a 12dp vertical gap and no
        // horizontal gap. Type 18 uses a two-column staggered grid with no gap handling. Every
        // other type is a single vertical list.
        if (type == 11) {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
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
            StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            recyclerView.addItemDecoration(new SpacesItemDecoration());
            recyclerView.setLayoutManager(layoutManager);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        rootLayout.setBackgroundResource(R.color.white);

        // The adapter choice repeats the type tests above, so types 11 and 18 pair their grid
        // layouts with the matching adapters. Type 14 and any unknown type use NewsContentAdapter.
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
            rootLayout.setBackgroundResource(R.color.activity_background);
            // The id must be numeric text here because it is parsed with Integer.valueOf. A null
            // or empty id leaves the adapter without one.
            if (id != null && !id.equals("")) {
                ((ShortVideoAdapter)adapter).setId(Integer.valueOf(id));
            }
        } else if (type == 5) {
            adapter = new LiveAdapter(1);
        }  else {
            adapter = new NewsContentAdapter();
        }

        // The empty view and the load-more listener are set before the adapter is attached. The
        // max Y given to the list is the screen height less 40dp; for example, 1920 px minus 120
        // px at 3x density gives 1800.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, null));

        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setMaxY(PixelUtil.getScreenHeight(getActivity()) - PixelUtil.dp2px(40.0F));
        recyclerView.setAdapter(adapter);
        // Data passed earlier through setData is shown at once with no request; otherwise the
        // first page is fetched. For type 18 the adapter also gets a BaseCard carrying the type
        // and, when id is set, the id parsed as a long and the name from setName.
        if (adapter != null && contents != null) {
            adapter.setNewData(contents);
            if (type == 18){
                BaseCard baseCard=new BaseCard();
                baseCard.type = type;
                if (id!=null&&!id.equals("")){
                    baseCard.id = Long.parseLong(id);
                    baseCard.name = name;
                }
                ((ShortVideoAdapter)adapter).setBaseCard(baseCard);
            }
            stateMain();
        } else {
            reqData();
        }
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
        // Only what 1001 is handled. Page 1 leaves the loading state and replaces the rows, while
        // later pages append. An empty or null list ends load-more so no further pages are asked
        // for; otherwise the footer is reset for the next scroll. Example: page 3 returning no
        // items calls loadMoreEnd.
        switch (msg.what) {
            case 1001:
                List<BaseContent> contents=(List<BaseContent>)msg.obj;
                if (mPage == 1) {
                    stateMain();
                    adapter.setNewData(contents);
                } else {
                    adapter.addData(contents);
                }

                if (contents == null || contents.size() <= 0) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                break;

        }
    }


    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request so that handleMessage sees mPage above 1 and
        // appends instead of replacing.
        mPage++;
        reqData();
    }

    private void reqData() {
        // Each call builds fresh params holding the id and the current mPage, plus adv_num and
        // chan_id when advNum is positive. The presenter answers through this fragment's
        // handleMessage.
        CommonParam param = new CommonParam();
        param.put("id", id);
        param.put("page", mPage);
        if (advNum>0){
            param.put("adv_num",advNum);
            param.put("chan_id",channelId);
        }
        mPresenter.getChannleSubList(Message.obtain(this), param);
    }
}
