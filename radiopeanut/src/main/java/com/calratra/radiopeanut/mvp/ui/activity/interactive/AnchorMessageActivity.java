/*
 * Shows the anchor's private-message conversations in a paged, refreshable list. Each presenter
 * call carries a Message aimed at this activity, and the reply comes back through handleMessage,
 * where arg1 chooses how mItems and the adapter are updated. Item clicks mark a conversation read,
 * open the chat screen or delete the conversation. The header button marks everything read and is
 * enabled only while some loaded item is unread. Every onResume reloads from page 1.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.activity.BaseStateRefreshingLoadingActivity;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorMessageEntity;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.adapter.AnchorMessageAdapter;
import com.calratra.radiopeanut.util.CommonUtil;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 主播私信列表，点进去聊天
 */
public class AnchorMessageActivity extends BaseStateRefreshingLoadingActivity<AnchorMessageEntity, InteractivePresent> {

    /**
     * Header action that marks all messages read; it starts disabled and shouldShowClearAll turns
     * it on once an unread item is loaded.
     */
    @BindView(R.id.tv_more)
    TextView tvMore;

    @Override
    public void initHeaderView(Bundle savedInstanceState) {
        super.initHeaderView(savedInstanceState);
        tvMore.setText("全部标记已读");
        tvMore.setEnabled(false);
    }

    @Override
    protected void loadData(int currPage) {
        // The Message targets this activity so that the presenter's reply is delivered to
        // handleMessage.
        getPresenter().anchorMessageList(Message.obtain(this), currPage);
    }

    @Override
    protected MultiItemTypeAdapter<AnchorMessageEntity> getAdapter() {
        return new AnchorMessageAdapter(this, mItems);
    }

    @Override
    public void handleMessage(Message msg) {
        // arg1 picks the handling: 1 fills a list page, 2 marks every item read, 3 marks the item
        // in msg.obj read, and 5 removes the item in msg.obj; only cases 1 and 2 check that what
        // is 1001.
        switch (msg.arg1) {
            case 1:
                if (msg.what == 1001) {
                    List<AnchorMessageEntity> list = (List<AnchorMessageEntity>) msg.obj;

                    // Page 1 replaces the list, so the reload in onResume does not duplicate rows;
                    // later pages are appended.
                    if (mCurrPage == 1) {
                        mItems.clear();
                    }

                    if (CommonUtil.isNotEmpty(list)) {
                        mItems.addAll(list);
                    }

                    // isPageMore, applied to the page just received, decides whether loading more
                    // stays available.
                    loadingComplete(true, CommonUtil.isPageMore(list));
                } else {
                    // A reply whose what is not 1001 still ends the loading state, but as a
                    // failure.
                    loadingComplete(false);
                }
                break;
            case 2:
                if (msg.what == 1001) {
                    for (AnchorMessageEntity data : mItems) {
                        data.setIs_read(true);
                    }
                    mAdapter.notifyDataSetChanged();

                    shortToast("已全部标记已读");
                }
                break;
            case 3:
                /** 标记已读*/
                AnchorMessageEntity result3 = (AnchorMessageEntity) msg.obj;
                if (result3 != null) {
                    result3.setIs_read(true);
                    // Only the changed row is redrawn rather than the whole list.
                    mAdapter.notifyItemChanged(mItems.indexOf(result3));
                }
                break;
            case 5:
                AnchorMessageEntity anchorMessageEntity = (AnchorMessageEntity) msg.obj;
                if (anchorMessageEntity != null) {

                    // The position is read before removal so that notifyItemRemoved names the row
                    // the item used to occupy.
                    int position = mItems.indexOf(anchorMessageEntity);
                    mItems.remove(anchorMessageEntity);
                    mAdapter.notifyItemRemoved(position);
                }
                break;
        }
        // Runs after every reply, including ones that match no case, so the header button follows
        // the current unread state.
        shouldShowClearAll();
    }

    /** 判断是否展示一键已读按钮 */
    private void shouldShowClearAll() {
        boolean unread = false;
        for (AnchorMessageEntity data : mItems) {
            if (!data.isIs_read()) {
                unread = true;
                break;
            }
        }

        tvMore.setEnabled(unread);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder resultHolder, AnchorMessageEntity resultData, int resultPosition) {
        // Ignores taps that come too quickly after the previous one.
        if (beFastClick()) return;

        switch (view.getId()) {
            case R.id.cl_root:
            case R.id.fl_avatar:
                // Row and avatar taps first mark the conversation read, then open
                // MessageDetailActivity with the user's id as value_1 and nickname as value_2.
                readSingleMsg(resultData);

                /** 打开私信界面 */
                Bundle bundle = new Bundle();
                bundle.putString("value_1", resultData.getUser().id);
                bundle.putString("value_2", resultData.getUser().nickname);
                startActivity(MessageDetailActivity.class, bundle);


                break;
            case R.id.tv_read:
                // An item that is already read sends no request.
                if (resultData.isIs_read()) return;
                readSingleMsg(resultData);

                break;
            case R.id.tv_delete:
                Message msg = Message.obtain(this);
                // The entity travels on msg.obj so the case 5 reply can find its row and remove
                // it.
                msg.obj = resultData;
                getPresenter().letterDel(msg, resultData.getUser().id);
                break;
        }
    }

    private void readSingleMsg(AnchorMessageEntity resultData) {
        /** 标记已读 */
        Message msg = Message.obtain(this, 3);
        // The entity travels on msg.obj so the case 3 reply can flip its read flag.
        msg.obj = resultData;
        getPresenter().userLetterRead(msg, resultData.getUser().id);
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    protected boolean needImmersionBar() {
        return true;
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 makes the reply clear mItems, so the read states shown after coming
        // back from a chat are current.
        mCurrPage = 1;
        loadData(1);
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_anchor_message;
    }

    @Override
    public String getTitleText() {
        return "私信";
    }


    @OnClick(R.id.tv_more)
    public void onViewClicked() {
        if (beFastClick()) return;

        // Sends no user id; the matching list update happens in case 2 of handleMessage.
        getPresenter().userLetterRead(Message.obtain(this), null);
    }
}
