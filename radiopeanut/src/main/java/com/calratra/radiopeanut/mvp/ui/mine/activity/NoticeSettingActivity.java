/*
 * Lists notification settings as rows, each with a switch, and sends a toggle request when a
 * switch is tapped. Settings are fetched when the screen is created and again on every resume.
 * Replies arrive in handleMessage, where arg1 11 carries the list and arg1 12 the toggle outcome.
 * Each toggle request's Message is mapped to its row in pendingPos. intArray marks rows with a
 * request in flight, so a second tap on the same row is refused until its reply arrives.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SwipeBackBaseActivity;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.mine.MsgSet;
import com.calratra.radiopeanut.mvp.presenter.NoticePresenter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class NoticeSettingActivity extends SwipeBackBaseActivity<NoticePresenter> {

    @BindView(R.id.view_main)
    RecyclerView noticeRv;
    private MyAdapter mOpenAdapter;
    /**
     * In-flight flag for each row, keyed by adapter position. Absent keys read as false.
     */
    SparseBooleanArray intArray = new SparseBooleanArray();
    /**
     * Row of the latest toggle; each reply is applied to the row recorded for its own request.
     */
    private int curPos;
    /**
     * Keys are compared by object identity, not equals, so each Message instance finds the row
     * recorded for it. An entry is removed when its reply arrives.
     */
    private final Map<Message, Integer> pendingPos = new IdentityHashMap<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mOpenAdapter = new MyAdapter();
        noticeRv.setLayoutManager(new LinearLayoutManager(this));
        noticeRv.setAdapter(mOpenAdapter);

        stateLoading();
        reqData();
    }

    private void reqData() {
        CommonParam commonParam = new CommonParam();
        Message msg = Message.obtain(this);
        mPresenter.getNoticeSet(msg, commonParam);
    }

    @Override
    protected void onResume() {
        // Fetches the list again every time the screen comes back to the front.
        reqData();
        super.onResume();
    }

    @Override
    public NoticePresenter obtainPresenter() {
        return new NoticePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message msg) {
        // A what of 1001 means success; any other value is handled as a failure for the matching
        // arg1.
        if (1001 == msg.what) {
            if (msg.arg1 == 11) {
                stateMain();
                MsgSet msgSet = (MsgSet) msg.obj;
                List<MsgSet.Start> data = new ArrayList<>();
                // Rows from start come first, then rows from end, and a null or empty part is
                // skipped. For example, 3 start items and 2 end items give 5 rows.
                if (msgSet.start != null && msgSet.start.size() > 0) {
                    data.addAll(msgSet.start);
                }
                if (msgSet.end != null && msgSet.end.size() > 0) {
                    data.addAll(msgSet.end);
                }

                //移除 id 为 7 的项
                for (int i = 0; i < data.size(); i++) {
                    MsgSet.Start start = data.get(i);
                    if (start.id == 7) {
                        // Only the first row with id 7 is dropped, and the break stops the loop
                        // right after the removal.
                        data.remove(data.get(i));
                        break;
                    }
                }
                mOpenAdapter.setNewData(data);
            } else if (msg.arg1 == 12) {
                // Finds the row recorded for this exact Message; curPos is used only when none was
                // recorded.
                Integer reqPos = pendingPos.remove(msg);
                int pos = reqPos != null ? reqPos : curPos;
                // Clears the in-flight flag so the row's switch accepts taps again.
                intArray.put(pos, false);
                MsgSet.Start start = mOpenAdapter.getItem(pos);
                // Flips the stored flag locally instead of reading a value from the reply, so 0
                // becomes 1. The row is then redrawn so the switch matches.
                if (start.is_enabled == 0) {
                    start.is_enabled = 1;
                } else {
                    start.is_enabled = 0;
                }
                mOpenAdapter.notifyItemChanged(pos);
            }
        } else {
            if (msg.arg1 == 11) {
                // Only a failed list load shows the error state.
                stateError();
            } else if (msg.arg1 == 12) {
                Integer reqPos = pendingPos.remove(msg);
                int pos = reqPos != null ? reqPos : curPos;
                // After a failed toggle, is_enabled stays as it was, and redrawing the row sets
                // the switch back to the stored value.
                intArray.put(pos, false);
                mOpenAdapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_notice_setting;
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    /**
     * An inner class, so the switch listener can reach curPos, intArray, pendingPos and
     * mPresenter.
     */
    class MyAdapter extends BaseQuickAdapter<MsgSet.Start, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.grid_item_setting_notice);
        }

        @Override
        protected void convert(BaseViewHolder helper, MsgSet.Start chatGroup) {
            helper.itemView.setVisibility(View.VISIBLE);
            ImageView user_image = ((ImageView) helper.getView(R.id.user_image));
            // The scale type is reset on every bind because a reused row may still have
            // CENTER_INSIDE from ids 7, 10 or 14.
            user_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Ids not listed here keep whatever image the view already shows.
            if (chatGroup.id == 2) {

                helper.setImageResource(R.id.user_image, R.mipmap.bg_fans);
            } else if (chatGroup.id == 3) {
                helper.setImageResource(R.id.user_image, R.mipmap.bg_wallet);
            } else if (chatGroup.id == 4) {
                helper.setImageResource(R.id.user_image, R.mipmap.bg_praise);
            } else if (chatGroup.id == 5) {
                helper.setImageResource(R.id.user_image, R.mipmap.bg_comment);
            } else if (chatGroup.id == 7) {
                user_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                helper.setImageResource(R.id.user_image, R.mipmap.bg_notice);
            } else if (chatGroup.id == 10) {
                user_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                helper.setImageResource(R.id.user_image, R.mipmap.bg_notice);
            } else if (chatGroup.id == 14) {
                user_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                helper.setImageResource(R.id.user_image, R.mipmap.bg_notice);
            }
            helper.setText(R.id.tv_title, chatGroup.name);
            Switch aSwitch = helper.getView(R.id.receptSw);
            // Only an is_enabled of 1 shows as on; any other value shows as off.
            if (chatGroup.is_enabled == 1) {
                aSwitch.setChecked(true);
            } else {
                aSwitch.setChecked(false);
            }
            aSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // The position is read when the tap happens, not when the row is bound, so it
                    // matches the row's current place.
                    curPos = helper.getLayoutPosition();
                    // A tap while this row has a request in flight is refused, and the switch the
                    // tap just flipped is set back to the stored value.
                    if (!intArray.get(curPos)) {
                        intArray.put(curPos, true);

                        CommonParam commonParam = new CommonParam();
                        commonParam.put("id", chatGroup.id);
                        // Asks for the opposite of the stored state: an is_enabled of 1 sends
                        // isEnabled "0", and anything else sends "1".
                        if (chatGroup.is_enabled == 1) {
                            commonParam.put("isEnabled", "0");
                        } else {
                            commonParam.put("isEnabled", "1");
                        }

                        Message msg = Message.obtain(NoticeSettingActivity.this);
                        // Recorded before sending, so the reply finds its row even if another row
                        // is tapped in the meantime.
                        pendingPos.put(msg, curPos);
                        mPresenter.toggleNoticeSet(msg, commonParam);
                    } else {
                        aSwitch.setChecked(chatGroup.is_enabled == 1);
                    }

                }
            });
        }
    }
}
