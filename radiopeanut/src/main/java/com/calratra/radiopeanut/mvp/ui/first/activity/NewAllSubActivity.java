/*
 * Shows subscription categories as a two-pane screen: a category list on the left and one fragment
 * per category in a FragmentFrameLayout. initData sets up the list and asks IndexPresent for all
 * categories once. The 1001 reply fills the list and builds one NewSubscribeItemFragment per
 * category in the same order. A tap on list row N selects row N and shows fragment N, so the two
 * must stay built from the same category list in the same order.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.info.AllSub;
import com.calratra.radiopeanut.mvp.modle.info.SubType;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.first.adapter.ListPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.first.adapter.SubItemAdapter;
import com.calratra.radiopeanut.mvp.ui.first.fragment.NewSubscribeItemFragment;
import com.calratra.radiopeanut.widget.FragmentFrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class NewAllSubActivity extends BaseActivity<IndexPresent> {

  @BindView(R.id.firstRv)
  RecyclerView firstRv;
  @BindView(R.id.container)
  FragmentFrameLayout viewPager;

  @BindView(R.id.errorLayout)
  View error;
  @BindView(R.id.view_loading)
  View loadingView;

  SubItemAdapter firstAdapter;
  ListPagerAdapter mChannelsAdapter;

  @Override
  public void initData(Bundle savedInstanceState) {

    firstAdapter = new SubItemAdapter();
    firstAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row's position is used directly as the fragment index, so this only works
        // while rows and fragments line up one to one.
        firstAdapter.setChoosePos(position);
        viewPager.setCurrentItem(position);

      }
    });
    firstRv.setLayoutManager(new LinearLayoutManager(this));
    firstRv.setAdapter(firstAdapter);
    // Load-more is off because every category arrives in the single getAllSub reply.
    firstAdapter.setEnableLoadMore(false);
    mPresenter.getAllSub(Message.obtain(this), new CommonParam());
  }

  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.activity_list;

  }

  @Override
  protected boolean isImmersionBlack() {
    return true;
  }

  @Override
  public void showMessage(String message) {

  }

  @Override
  public IndexPresent obtainPresenter() {
    return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
  }

  @Override
  public boolean useFragment() {
    return true;
  }

  /**
   * Each fragment is created from its category's catid. Each call builds a new adapter and shows
   * the first fragment.
   */
  private void createChildFragment(AllSub allSub) {
    List<BaseFragment> fragments = new ArrayList<>();
    for (SubType category : allSub.category) {
      NewSubscribeItemFragment subscribeFragment = NewSubscribeItemFragment.newInstance(
          category.catid);
      fragments.add(subscribeFragment);
    }
    mChannelsAdapter = new ListPagerAdapter(getSupportFragmentManager());
    mChannelsAdapter.setFragments(fragments);
    viewPager.setFrameAdapter(mChannelsAdapter);
    viewPager.setCurrentItem(0);

  }

  @Override
  public void handleMessage(Message msg) {
    // Only what 1001 is handled, so any other reply leaves the screen unchanged.
    switch (msg.what) {

      case 1001: {
        AllSub obj = (AllSub) msg.obj;
        firstAdapter.setNewData(obj.category);
        createChildFragment(obj);
      }
      break;
    }

  }
}
