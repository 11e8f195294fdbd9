/*
 * Feeds a list of intimacy tasks into a list view, one row per task, with a recycled holder per
 * row. getView inflates the row layout once, binds its views through ButterKnife, and stores the
 * holder as the row's tag. bindData then chooses the icon, the action label and the done/not-done
 * visibility from the task key and completion count. Clicking an action reports the matching
 * listener event and dismisses the shared dialog, which the adapter then forgets.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.IntimacyTask;

import java.util.List;

public class IntimacyTaskAdapter extends BaseAdapter {
    private List<IntimacyTask> mTasks;
    /**
     * Shared by every row's click handler and set to null after the first dismiss, so later clicks
     * still notify the listener but no longer dismiss anything.
     */
    private Dialog mDialog;
    private ImageManager mImageManager;
    /**
     * May be null; each handler checks it before calling.
     */
    private OnViewClickListener mViewClickListener;

    public IntimacyTaskAdapter(List<IntimacyTask> tasks, Dialog dialog,
                               OnViewClickListener viewClickListener) {
        mTasks = tasks;
        mDialog = dialog;
        mViewClickListener = viewClickListener;
        mImageManager = new ImageManager(BaseApp.getInstance());
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return mTasks == null ? 0 : mTasks.size();
    }

    @Override
    public Object getItem(int i) {
        return mTasks == null ? null : mTasks.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no recycled row; otherwise the holder saved as its tag is
        // reused and rebound.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_intimacy_task,
                    viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.initView(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Every row is rebound with its own task, since a recycled view still shows the previous
        // task's state.
        viewHolder.bindData(mTasks.get(i));
        return view;
    }


    class ViewHolder {
        @BindView(R.id.intimacy_icon)
        ImageView mIntimacyIcon;
        @BindView(R.id.task_name)
        TextView mTaskName;
        @BindView(R.id.task_desc)
        TextView mTaskDesc;
        @BindView(R.id.to_do)
        TextView mToDo;
        @BindView(R.id.already_finish)
        TextView mAlreadyFinsh;

        /**
         * Must run before bindData, which reads the fields this fills.
         */
        public void initView(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Picks the branch by exact key match; keys outside the six handled ones set only the name
         * and tip.
         */
        public void bindData(IntimacyTask intimacy) {

            mTaskName.setText(intimacy.title);
            mTaskDesc.setText(intimacy.tip);

            // For keys with a completion check, any complete value above zero hides the action and
            // shows the done label, while zero or less shows the action and attaches its handler.
            // For example, complete 1 on look_live shows the done label.
            if ("look_live".equals(intimacy.key)) {
                mIntimacyIcon.setImageResource(R.mipmap.icon_look_live);
                if (intimacy.complete > 0) {
                    mToDo.setVisibility(View.GONE);
                    mAlreadyFinsh.setVisibility(View.VISIBLE);
                } else {
                    mToDo.setText("去观看");
                    mToDo.setVisibility(View.VISIBLE);
                    mAlreadyFinsh.setVisibility(View.GONE);
                    // A new listener replaces the one the recycled view held, so the click reports
                    // this row's action.
                    mToDo.setOnClickListener(v -> {
                        Tracker.onClick(v);
                        if (mViewClickListener != null) {
                            mViewClickListener.onWatchLiveClicked();
                        }
                        if (mDialog != null){
                            mDialog.dismiss();
                            mDialog = null;
                        }
                    });
                }
            } else if ("look_live_been".equals(intimacy.key)) {
                mIntimacyIcon.setImageResource(R.mipmap.icon_look_live_been);
                if (intimacy.complete > 0) {
                    mToDo.setVisibility(View.GONE);
                    mAlreadyFinsh.setVisibility(View.VISIBLE);
                } else {
                    mToDo.setVisibility(View.VISIBLE);
                    mToDo.setText("去观看");
                    mAlreadyFinsh.setVisibility(View.GONE);
                    mToDo.setOnClickListener(v -> {
                        Tracker.onClick(v);
                        if (mViewClickListener!=null){
                            mViewClickListener.onWatchTimeClicked();
                        }
                        if (mDialog != null){
                            mDialog.dismiss();
                            mDialog = null;
                        }
                    });
                }
            } else if ("play_host".equals(intimacy.key)) {
                mIntimacyIcon.setImageResource(R.mipmap.icon_play_host_coin);
                mToDo.setVisibility(View.VISIBLE);
                mToDo.setText("去打赏");
                mAlreadyFinsh.setVisibility(View.GONE);
                mToDo.setOnClickListener(v -> {
                    Tracker.onClick(v);
                    if (mViewClickListener != null) {
                        mViewClickListener.onRewardClicked();
                    }
                    if (mDialog != null){
                        mDialog.dismiss();
                        mDialog = null;
                    }
                });
            } else if ("focus_host".equals(intimacy.key)) {
                mIntimacyIcon.setImageResource(R.mipmap.icon_focus_host);
                if (intimacy.complete > 0) {
                    mToDo.setVisibility(View.GONE);
                    mAlreadyFinsh.setVisibility(View.VISIBLE);
                } else {
                    mToDo.setText("去关注");
                    mToDo.setVisibility(View.VISIBLE);
                    mAlreadyFinsh.setVisibility(View.GONE);
                    mToDo.setOnClickListener(v -> {
                        Tracker.onClick(v);
                        if (mViewClickListener != null) {
                            mViewClickListener.onAttentionClicked();
                        }
                        if (mDialog != null){
                            mDialog.dismiss();
                            mDialog = null;
                        }
                    });
                }
            } else if ("play_host_coin".equals(intimacy.key)) {
                //送润豆
                mIntimacyIcon.setImageResource(R.mipmap.icon_play_host_coin);
                mToDo.setVisibility(View.VISIBLE);
                mToDo.setText("去打赏");
                mAlreadyFinsh.setVisibility(View.GONE);
                mToDo.setOnClickListener(v -> {
                    Tracker.onClick(v);
                    if (mViewClickListener != null) {
                        mViewClickListener.onRewardClicked();
                    }
                    if (mDialog != null){
                        mDialog.dismiss();
                        mDialog = null;
                    }
                });
            } else if ("play_host_integral".equals(intimacy.key)) {
                //打赏主播积分
                mIntimacyIcon.setImageResource(R.mipmap.icon_play_host_integral);
                mToDo.setVisibility(View.VISIBLE);
                mToDo.setText("去打赏");
                mAlreadyFinsh.setVisibility(View.GONE);
                mToDo.setOnClickListener(v -> {
                    Tracker.onClick(v);
                    if (mViewClickListener != null) {
                        mViewClickListener.onRewardClicked();
                    }
                    if (mDialog != null){
                        mDialog.dismiss();
                        mDialog = null;
                    }
                });
            }
        }
    }

    /**
     * Callbacks for the four task actions; the three reward keys all map to onRewardClicked.
     */
    public interface OnViewClickListener {
        void onAttentionClicked();

        void onRewardClicked();

        void onWatchLiveClicked();

        void onWatchTimeClicked();
    }

}
