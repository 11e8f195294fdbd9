/*
 * Shows a paged list of comments for one id passed in through the fragment arguments, inside a
 * refresh-and-load-more base fragment. The base class asks loadData for a page, and the presenter
 * replies through handleMessage. handleMessage fills the shared mItems list, switches between the
 * spinner, the empty image and the list, and reports the completion back to the base class. On the
 * first page it also passes the total comment count to the host player activity.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ui.adapter.BaseItemAdapter;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.base.ui.fragment.BaseRefreshLoadingFragment;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.activity.VirtualRadioPlayerActivity;
import com.calratra.radiopeanut.util.CommonUtil;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class VirtualRadioCommentFragment extends BaseRefreshLoadingFragment<Comment, InteractivePresent> {

    @BindView(R.id.emptyImg)
    ImageView emptyImg;
    @BindView(R.id.img_progress)
    ImageView imgProgress;
    @BindView(R.id.emptyView)
    FrameLayout emptyView;
    private long id;
    private CommonParam params;

    /**
     * Stores cid under "value_1"; getContentViewId reads it back, so instances must be created
     * here.
     */
    public static VirtualRadioCommentFragment newInstance(long cid) {
        VirtualRadioCommentFragment commentFragment = new VirtualRadioCommentFragment();
        Bundle args = new Bundle();
        args.putLong("value_1", cid);
        commentFragment.setArguments(args);
        return commentFragment;
    }

    @Override
    public int getContentViewId() {
        // The id is read while the layout is chosen, which is before any loadData call uses it.
        id = getArguments().getLong("value_1");
        return R.layout.fragment_virtual_comment_list;
    }

    @Override
    protected MultiItemTypeAdapter<Comment> getAdapter() {
        BaseItemAdapter<Comment> adapter = new BaseItemAdapter<Comment>(mContext, R.layout.item_virtual_radio_comment, mItems) {

            @Override
            protected void convert(CommonHolder holder, Comment comment, int position) {
                // Each row shows the commenter's avatar, name and gender icon, the like count
                // (selected when is_like is non-zero) and the comment text.
                holder.setCircleImage(R.id.user_image, comment.user.image);
                holder.setSelected(R.id.sexImg, CommonUtil.isGenderMan(comment.user.gender));
                holder.setTextNotHide(R.id.tv_name, comment.user.name);
                holder.setTextNotHide(R.id.tv_loves, comment.loves + "");
                holder.setSelected(R.id.tv_loves, comment.is_like != 0);
                holder.setTextNotHide(R.id.tv_comments, comment.content);
            }
        };
        return adapter;
    }

    @Override
    protected void loadData(int page) {
        // The fixed query fields (20 per page, type 0, cid) are set once; the same params object
        // is reused and only page changes per call.
        if (params == null) {
            params = new CommonParam();
            params.put("pcount","20");
            params.put("type", "0");
            params.put("cid", id);

        }
        params.put("page", page + "");
        getPresenter().getCommentList(Message.obtain(this), params);
    }

    @Override
    protected void initView() {
        // Starts with the empty container showing a spinner rather than the empty image until the
        // first reply arrives.
        emptyView.setVisibility(View.VISIBLE);
        emptyImg.setVisibility(View.GONE);
        imgProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void handleMessage(Message msg) {
        // Only replies tagged with arg1 1 are handled; 1001 in what means success.
        if (msg.arg1 == 1) {
            if (msg.what == 1001) {
                CommentList commentList = (CommentList) msg.obj;
                // The first page clears the list, so a refresh does not keep old comments, and
                // pushes the total count to the host activity.
                if (mCurrPage == 1) {
                    mItems.clear();
                    setParentCommentNum(commentList.total);
                }
                if (CommonUtil.isNotEmpty(commentList.data)) {
                    mItems.addAll(commentList.data);
                }
                // Example: the first page returns no data, so mItems stays empty and the empty
                // image replaces the spinner.
                if (mItems.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    imgProgress.setVisibility(View.GONE);
                    emptyImg.setVisibility(View.VISIBLE);
                }else {
                    emptyView.setVisibility(View.GONE);
                }
                // isPageMore decides from this page's data whether load-more stays enabled.
                refreshComplete(true, CommonUtil.isPageMore(commentList.data));
            } else {
                refreshComplete(false);
                emptyView.setVisibility(View.VISIBLE);
                imgProgress.setVisibility(View.GONE);
                emptyImg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing when the fragment is hosted by another activity type.
     */
    private void setParentCommentNum(long total){
        FragmentActivity activity = getActivity();
        if (activity instanceof VirtualRadioPlayerActivity){
            ((VirtualRadioPlayerActivity)activity).setCommentNum(total);
        }
    }
}
