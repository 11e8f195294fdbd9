/*
 * Shows a category list on the left and a paged list of subscribable users on the right, both
 * filled from PersonPresenter replies handled in handleMessage. Each request sends the selected
 * catId, the current mPage and a page size of 10. Picking a category or receiving either event-bus
 * tag restarts at page 1, while load-more raises mPage and appends. Subscribe and unsubscribe
 * requests record the row in curPos, and the reply uses that index to flip the row's is_follow
 * flag. isLoading blocks a second subscribe tap until a reply arrives or the dialog's onSure runs.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseListAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.SubUtil;
import com.calratra.radiopeanut.mvp.modle.info.detail.SubscribeItem;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.first.adapter.SubAdapter;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.TitleBar;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class SubscribeActivity extends BaseActivity<PersonPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener{
    @BindView(R.id.list_first)
    ListView mFirstList;
    @BindView(R.id.list_second)
    RecyclerView mSecondList;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    /**
     * Tracking parameters for this page, attached to the activity in initData and read for the
     * source passed to the subscribe-click event.
     */
    private final PageTrackParams mPageTrackParams = PageTrackParams.getParams(106);
    private FirstAdapter mFirstAdapter;
    private SubAdapter mSecondAdapter;
    /**
     * 1-based page index sent as "page"; it is reset to 1 on a category change or event and
     * incremented by onLoadMoreRequested.
     */
    private int mPage = 1;
    private int COUNT = 10;
    /**
     * Index in the right-hand list of the row whose subscribe state is changing; handleMessage
     * reads it when the follow or unfollow reply arrives, so it must be set before the request
     * goes out.
     */
    private int curPos;
    /**
     * True until the first category reply; only that reply stops the loading view and fills the
     * category list, so later replies leave the left list untouched.
     */
    private boolean isFirst = true;
    /**
     * Guards onItemChildClick against overlapping follow requests; any reply reaching
     * handleMessage clears it.
     */
    private boolean isLoading;
    /**
     * Category sent as "catid"; it stays 0 until a category row is tapped, so the first request
     * goes out with catid 0.
     */
    private int catId;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TrackParamUtil.setTrackNode(this, mPageTrackParams);
        initView();
        // Only the first load shows the loading state; later reloads call reqData directly so the
        // current lists stay visible.
        reqDataWithProgressView();
    }

    private void initView() {
        titleBar.setTitle("全部" + getString(R.string.subscribe));
        mFirstAdapter = new SubscribeActivity.FirstAdapter(this);
        mSecondAdapter = new SubAdapter(this);
        View empty = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        mSecondAdapter.setEmptyView(empty);
        mSecondList.setLayoutManager(new LinearLayoutManager(this));
        mSecondAdapter.setOnItemChildClickListener(this);
        // Load-more is driven by scrolling mSecondList, and each trigger calls
        // onLoadMoreRequested.
        mSecondAdapter.setOnLoadMoreListener(this, mSecondList);
        mFirstList.setAdapter(mFirstAdapter);
        mSecondList.setAdapter(mSecondAdapter);
        mSecondAdapter.loadMoreEnd(true);
        mFirstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tracker.onItemClick(parent, view, position, id);
                // The selection is stored on the adapter and the whole list is redrawn, so getView
                // restyles both the old and the new row.
                mFirstAdapter.select = position;
                mFirstAdapter.notifyDataSetChanged();
                catId = mFirstAdapter.getItem(position).catid;
                // The page restarts at 1 so the reply replaces the right-hand list rather than
                // appending to the previous category's rows.
                mPage = 1;
                reqData();
            }
        });
    }

    private void reqDataWithProgressView() {
        stateLoading();
        reqData();
    }

    /**
     * All three parameters come from fields, so callers set catId and mPage before calling;
     * handleMessage treats arg1 11 as the SubUtil reply.
     */
    private void reqData() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("catid", catId);
        commonParam.put("page", mPage);
        commonParam.put("pcount", COUNT);
        mPresenter.getSubUtil(Message.obtain(this), commonParam);
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(Message message) {
        // Cleared on every reply, so a finished follow or unfollow request lets the next subscribe
        // tap through.
        isLoading = false;
        if (message.what == 1001) {
            if (message.arg1 == 11) {
                SubUtil subUtil = (SubUtil) message.obj;
                if (isFirst) {
                    isFirst = false;
                    stateMain();
                    mFirstAdapter.setList(subUtil.category);
                }
                // Page 1 replaces the list even when the reply holds no items; later pages append
                // only a non-empty list. Example: page 1 returns 10 items, load-more sends page 2,
                // and its items are added below.
                if (mPage == 1) {
                    mSecondAdapter.setNewData(subUtil.data);
                } else {
                    if (subUtil.data != null && !subUtil.data.isEmpty())
                        mSecondAdapter.addData(subUtil.data);
                }
                // A non-empty page calls loadMoreComplete and an empty or null page calls
                // loadMoreEnd; e.g. if page 3 returns no items, nothing is appended and load-more
                // is ended.
                if (subUtil.data != null && subUtil.data.size() > 0) {
                    mSecondAdapter.loadMoreComplete();
                } else {
                    mSecondAdapter.loadMoreEnd();
                }
            }
            // arg1 14 marks the row at curPos as followed (is_follow 1), redraws, and sends a
            // subscribe-click tracking event for that user.
            if (message.arg1 == 14) {
                isLoading = false;
                // Its userid and nickname feed the tracking call below.
                SubscribeItem message1 = mSecondAdapter.getItem(curPos);
                mSecondAdapter.getItem(curPos).is_follow = 1;
                mSecondAdapter.notifyDataSetChanged();
                // Any exception from building or sending the tracking event is ignored, so the
                // follow state already shown is kept.
                try {
                    //VPP订阅点击
                    AliQtTracker.trackVppSubscribeClick(AliQtTracker.getSourceDesc(mPageTrackParams.getSource()),
                            "", "", String.valueOf(message1.userid), message1.nickname, AliTrackerHelper.getSubContentType(4));
                }catch (Exception e){}
            }
            // arg1 15 is the value both unsubscribe paths pass to delAttention; the row at curPos
            // is marked not followed.
            if (message.arg1 == 15) {
                isLoading = false;
                mSecondAdapter.getItem(curPos).is_follow = 0;
                mSecondAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_subscribe;
    }

    /**
     * Category list adapter; select holds the highlighted position and starts at 0, so the first
     * row is highlighted before any tap.
     */
    class FirstAdapter extends BaseListAdapter<SubUtil.CatagoryItem> {

        protected int select = 0;

        public FirstAdapter(Context context) {
            super(context);
        }

        @Override
        protected List<SubUtil.CatagoryItem> createList() {
            return new ArrayList<SubUtil.CatagoryItem>();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SubscribeActivity.FirstAdapter.ViewHolder holder = null;
            // A recycled row without a holder tag is inflated fresh, so every returned view
            // carries a ViewHolder.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_layout, parent, false);
                holder = new SubscribeActivity.FirstAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SubscribeActivity.FirstAdapter.ViewHolder) convertView.getTag();
            }
            // Selected row: white background with orange, bold 16sp text; other rows use the
            // background colour with dark, normal 14sp text. Both branches set all four
            // properties, so a recycled row never keeps the other state's style.
            if (position == select) {
                holder.content.setBackgroundResource(R.color.white);
                holder.content.setTextColor(Color.parseColor("#F79200"));
                holder.content.setTextSize(16);
                holder.content.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                holder.content.setBackgroundResource(R.color.background);
                holder.content.setTextColor(Color.parseColor("#222222"));
                holder.content.setTextSize(14);
                holder.content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            holder.content.setText(mData.get(position).name);
            return convertView;
        }

        class ViewHolder {

            LinearLayout ll_total;
            TextView content;
            View mStatus;

            public ViewHolder(View view) {
                ll_total = (LinearLayout) view.findViewById(R.id.ll_total);
                content = (TextView) view.findViewById(R.id.tv_title);
                mStatus = view.findViewById(R.id.status);
            }
        }
    }

    /**
     * ListView adapter for subscribable users that handles its own subscribe button instead of
     * going through onItemChildClick.
     */
    class SecondAdapter extends BaseListAdapter<SubscribeItem> {
        private ImageManager imageManager;

        public SecondAdapter(Context context) {
            super(context);
            // Created once per adapter and reused to load each row's circular avatar.
            imageManager = new ImageManager(context);
        }

        @Override
        protected List<SubscribeItem> createList() {
            return new ArrayList<SubscribeItem>();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final SubscribeActivity.SecondAdapter.ViewHolder holder;
            if ((convertView == null) || (convertView.getTag() == null)) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_collect, parent, false);
                holder = new SubscribeActivity.SecondAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SubscribeActivity.SecondAdapter.ViewHolder) convertView.getTag();
            }
            final SubscribeItem topic = mData.get(position);
            imageManager.showCircleImage(topic.photo, holder.topicImage);
            holder.title.setText(topic.nickname);
            holder.num.setText("" + topic.number);
            // Re-enabled on every bind, because a tap disables the button until the row is drawn
            // again.
            holder.attention.setClickable(true);
            // is_follow 1 shows the followed label and grey style; any other value shows the
            // subscribe style.
            if (topic.is_follow == 1) {
                holder.attention.setText("已订阅");
                holder.attention.setTextColor(Color.parseColor("#999999"));
                holder.attention.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_attentioned));
            } else {
                holder.attention.setText("订阅");
                holder.attention.setTextColor(Color.parseColor("#FFFFFF"));
                holder.attention.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_unattention));
            }
            // A new listener on each bind captures this row's position and item, so a recycled
            // view never acts on a previous item.
            holder.attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Disabled first so repeated taps send no repeated requests; curPos is set
                    // before any request so the reply updates this row.
                    v.setClickable(false);
                    curPos = position;
                    // Already followed: confirm in a dialog, then unsubscribe with arg 15.
                    // Otherwise a valid login is required and following oneself is refused before
                    // the follow request is sent.
                    if (topic.is_follow == 1) {
                        final TipsDialog dialog = new TipsDialog.Builder(SubscribeActivity.this)
                                .setSwitch(true)
                                .setCancleText("确认")
                                .setConfirmText("取消")
                                .setContent("确定要取消订阅吗？")
                                .build();
                        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                            @Override
                            public void onSure() {
                            }

                            // The "cancel" button carries the confirm label here
                            @Override
                            public void onCancle() {
                                CommonParam param = new CommonParam();
                                param.put("f_uid", topic.userid);
                                mPresenter.delAttention(Message.obtain(SubscribeActivity.this, 15), param);
                            }
                        });
                        dialog.show();
                    } else {
                        if (!LoginManager.getInstance().isLoginValid()) {
                            LoginActivity.launch(SubscribeActivity.this);
                            return;
                        }
                        if (topic.userid.equals(LoginManager.getInstance().getUser().userid)) {
                            shortToast("自己不能订阅自己");
                            return;
                        }
                        CommonParam param = new CommonParam();
                        param.put("f_uid", topic.userid);
                        mPresenter.addAttention(Message.obtain(SubscribeActivity.this), param);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {

            ImageView topicImage;
            TextView title;
            TextView num;
            TextView attention;

            public ViewHolder(View view) {
                topicImage = (ImageView) view.findViewById(R.id.iv_topic_img);
                title = (TextView) view.findViewById(R.id.tv_topic_title);
                num = (TextView) view.findViewById(R.id.tv_topic_num);
                attention = (TextView) view.findViewById(R.id.tv_add_attention);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both event tags reload the current category from its first page without the loading view.
     */
    @Subscriber(tag = "37")
    public void onCancleEvent(String text) {
        mPage = 1;
        reqData();
    }

    @Subscriber(tag = "38")
    public void onEvent(String text) {
        mPage = 1;
        reqData();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Each load-more trigger asks for the next page of the current category, and handleMessage
     * appends it because mPage is then above 1. Example: with pages 1 and 2 loaded, this sends
     * page 3 with pcount 10.
     */
    @Override
    public void onLoadMoreRequested() {
        mPage++;
        reqData();
    }

    /**
     * Handles the subscribe button in the RecyclerView rows; isLoading makes a second tap do
     * nothing until the current request or dialog ends.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final SubscribeItem subscribeItem = mSecondAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_add_attention:
                if (isLoading) {
                    return;
                }
                isLoading = true;
                curPos = position;
                // No request is sent on this path, so isLoading is released before leaving.
                if (!LoginManager.getInstance().isLoginValid()) {
                    LoginActivity.launch(this);
                    isLoading = false;
                    return;
                }
                // is_follow 0 means follow; any other value leads to the unsubscribe confirmation.
                if (subscribeItem.is_follow == 0) {
                    if (Long.valueOf(subscribeItem.userid).equals(Long.valueOf(LoginManager.getInstance().getUser().userid))) {
                        shortToast("自己不能订阅自己");
                        isLoading = false;
                        return;
                    }
                    CommonParam param = new CommonParam();
                    param.put("f_uid", subscribeItem.userid);
                    // isLoading stays set until a reply reaches handleMessage.
                    mPresenter.addAttention(Message.obtain(this), param);
                } else {
                    final TipsDialog dialog = new TipsDialog.Builder(this)
                            .setContent("确定取消关注该用户？")
                            .setConfirmText("取消")
                            .setCancleText("确定")
                            .build();
                    dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onSure() {
                            // Closing the dialog with this button sends nothing, so the guard is
                            // released here.
                            isLoading = false;
                        }

                        // The "cancel" button carries the confirm label here
                        @Override
                        public void onCancle() {
                            // The request is sent with arg 15; isLoading stays true until its
                            // reply reaches handleMessage.
                            dialog.dismiss();
                            CommonParam param = new CommonParam();
                            param.put("f_uid", subscribeItem.userid);
                            mPresenter.delAttention(Message.obtain(SubscribeActivity.this, 15), param);
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }
}
