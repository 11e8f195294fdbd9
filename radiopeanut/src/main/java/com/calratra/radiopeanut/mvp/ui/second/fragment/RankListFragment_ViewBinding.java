/*
 * Copies views out of a RankListFragment layout into the fragment's fields and later clears them
 * again, acting as a ButterKnife Unbinder. The constructor does every lookup at once against the
 * given root view, and unbind reverses it, so the instance holds the fragment only between those
 * two calls.
 */
package com.calratra.radiopeanut.mvp.ui.second.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RankListFragment_ViewBinding implements Unbinder {
  private RankListFragment target;

  public RankListFragment_ViewBinding(RankListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the root view or, for the typed ones, if the
    // view is not of the named class, and the quoted text names the field in that error. Ids and
    // field names differ here, e.g. refreshLayout comes from view_main and scoreTv from
    // user_reward.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", ImageView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.user_reward, "field 'scoreTv'", TextView.class);
    target.rewardImg = Utils.findRequiredViewAsType(source, R.id.rewardImg, "field 'rewardImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    // These three fields are assigned as plain View, with no class check.
    target.scoreLayout = Utils.findRequiredView(source, R.id.scoreLayout, "field 'scoreLayout'");
    target.headLayout = Utils.findRequiredView(source, R.id.headLayout, "field 'headLayout'");
    target.tip = Utils.findRequiredView(source, R.id.tip, "field 'tip'");
  }

  @Override
  public void unbind() {
    RankListFragment target = this.target;
    // Clearing target first makes a second unbind call fail fast instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.headImg = null;
    target.scoreTv = null;
    target.rewardImg = null;
    target.nameTv = null;
    target.scoreLayout = null;
    target.headLayout = null;
    target.tip = null;
  }
}
