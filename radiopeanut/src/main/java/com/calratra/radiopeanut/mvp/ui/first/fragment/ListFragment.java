/*
 * Shows one category's sub-categories as a vertical list on one side, and one content fragment per
 * sub-category in a frame that shows a single page at a time. initData requests the sub-categories
 * by cid, and handleMessage fills the list and creates one ItemFragmentForList per entry. Tapping
 * a list item, or receiving event tag 41 or 42, moves the frame and the list highlight together.
 * Tapping an item or loading the list also records the current module name, id and type in
 * TinyPref.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.info.ListCateItem;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.first.adapter.ListColumnAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.ListPagerAdapter;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.widget.FragmentFrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

public class ListFragment extends BaseChannelFragment<IndexPresent> implements IView {

    public static final String EXTRA_CHANNEL_ID = "extra_channel_id";
    /**
     * Read from the arguments in initData; getLong returns 0 if the argument is missing.
     */
    private long channelId;

    public static ListFragment newInstance(long channel_id) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_CHANNEL_ID, channel_id);
        ListFragment f = new ListFragment();
        f.setArguments(args);
        return f;
    }

    @BindView(R.id.firstRv)
    RecyclerView firstRv;

    @BindView(R.id.container)
    FragmentFrameLayout viewPager;
    @BindView(R.id.errorLayout)
    View error;
    @BindView(R.id.view_loading)
    View loadingView;

    private ListColumnAdapter adapter;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    /**
     * Sub-categories from the last successful reply; the list adapter and the frame pages both
     * follow this order, so a list position is also a page index.
     */
    List<ListCateItem> cateChannels;

    public static final int COUNT = 8;
    private ListPagerAdapter mChannelsAdapter;

    @Override
    public void initData() {
        channelId = getArguments().getLong(EXTRA_CHANNEL_ID);
        adapter = new ListColumnAdapter();
        // A tap highlights the row, reports the click with the stored main-tab and top-tab names,
        // records this module in TinyPref, and then shows the matching page.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ListFragment.this.adapter.setChoosePos(position);
                AliQtTracker.trackHpButtonClick(
                        TinyPref.getInstance().getString("pre_main_tab_click", "首页"),
                        TinyPref.getInstance().getString("pre_homepage_top_tab_click"),
                        cateChannels.get(position).name);
                TinyPref.getInstance().putString("pre_homepage_module_name", cateChannels.get(position).name);
                TinyPref.getInstance().putString("pre_homepage_module_id", cateChannels.get(position).id + "");
                TinyPref.getInstance().putString("pre_homepage_module_type", "子分类");
                viewPager.setCurrentItem(position);
            }
        });
        firstRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        firstRv.setAdapter(adapter);
        // The sub-category list is loaded in one request, so paging is turned off.
        adapter.setEnableLoadMore(false);
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", getChannelId());
        mPresenter.getListClassification(Message.obtain(this, 1), commonParam);
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 1001:
                // Only code 1001 with arg1 equal to 1 fills the list. The first entry is recorded
                // in TinyPref because the frame opens on page 0.
                if (message.arg1 == 1) {
                    loadingView.setVisibility(View.GONE);
                    error.setVisibility(View.GONE);
                    cateChannels = (List<ListCateItem>) message.obj;
                    if (cateChannels != null && cateChannels.size() > 0) {
                        TinyPref.getInstance().putString("pre_homepage_module_name", cateChannels.get(0).name);
                        TinyPref.getInstance().putString("pre_homepage_module_id", cateChannels.get(0).id + "");
                        TinyPref.getInstance().putString("pre_homepage_module_type", "子分类");
                        adapter.setNewData(cateChannels);
                        // Runs after setNewData, so list rows and frame pages come from the same
                        // list.
                        createChildFragment();
                    }
                }
                break;
            default:
                // Any other message code shows the error view in place of the spinner.
                error.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Each successful load builds a new pager adapter holding one ItemFragmentForList per
     * sub-category, keyed by its id and type, and then shows page 0.
     */
    private void createChildFragment() {
        List fragments = new ArrayList<>();
        for (ListCateItem leftItem : cateChannels) {
            fragments.add(ItemFragmentForList.newInstance(leftItem.id + "", leftItem.type));
        }
        mChannelsAdapter = new ListPagerAdapter(getChildFragmentManager());
        mChannelsAdapter.setFragments(fragments);
        viewPager.setFrameAdapter(mChannelsAdapter);
        viewPager.setCurrentItem(0);
    }

    @Override
    public int getChannelId() {
        // Narrows the stored long id to int to fit the base-class signature.
        return (int) channelId;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean useEventBus() {
        // Registers this fragment for the tagged events below.
        return true;
    }

    @Subscriber(tag = "41")
    public void onEvent(String data) {
        // mChannelsAdapter is null until the first successful load, and an event before that
        // is ignored.
        if (mChannelsAdapter == null) return;
        // Moves one page forward only when a next page exists. For example, with 4 pages, position
        // 3 stays put and position 1 moves to 2; the toast is shown only when it moves.
        int select = mChannelsAdapter.getCurrentPosition();
        if (select < mChannelsAdapter.getCount() - 1) {
            shortToast("滑动至下个分类");
            viewPager.setCurrentItem(select + 1);
            adapter.setChoosePos(select + 1);
        }
    }

    /**
     * Mirrors tag 41 but moves back one page. It does nothing before the first load, or when
     * already on page 0.
     */
    @Subscriber(tag = "42")
    public void onEvent1(String data) {
        if (mChannelsAdapter == null) return;
        int select = mChannelsAdapter.getCurrentPosition();
        if (select > 0) {
            viewPager.setCurrentItem(select - 1);
            adapter.setChoosePos(select - 1);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }
}
