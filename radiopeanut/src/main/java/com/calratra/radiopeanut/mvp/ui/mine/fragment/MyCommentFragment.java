/*
 * Lists comment records in pages for the signed-in user, either the user's own comments or
 * comments made to the user, depending on the type argument. The base refresh fragment calls
 * loadData with a page number, and the presenter answers through handleMessage, which fills or
 * clears mItems and reports the paging state. Clicking a row's target opens the matching screen
 * based on the title type. In type 0, a delete button opens a confirmation dialog; that delete
 * request comes back through handleMessage with arg1 set to 2, and the row is removed from the
 * list.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.BaseItemAdapter;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.base.ui.adapter.itemDecoration.HorizontalDividerItemDecoration;
import com.calratra.radiopeanut.base.ui.fragment.BaseStateRefreshLoadingFragment;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.mine.LikeCommentTarget;
import com.calratra.radiopeanut.mvp.modle.mine.MyComment;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.ActivityWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PostDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.SpecialActivity_new;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MyCommentActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.VirtualRadioDetailActivity;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;

import java.util.List;
import java.util.Optional;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class MyCommentFragment extends BaseStateRefreshLoadingFragment<MyComment, PersonPresenter> {

    private int type;//0 的我的评论 1是 对我评论
    private MyCommentActivity activity;

    /**
     * Builds the fragment with the list type stored under the "value_1" argument key, which
     * getContentViewId reads back; arguments are kept by Android when the fragment is recreated,
     * so the type survives that.
     */
    public static MyCommentFragment getInstance(int type){

        MyCommentFragment fragment = new MyCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("value_1",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    public int getContentViewId() {

        // The type is taken from the arguments when the base class asks for the layout, and it
        // defaults to 0 when the key is absent.
        type = getArguments().getInt("value_1",0);

        return R.layout.layout_base_state_recycle;
    }

    @Override
    protected MultiItemTypeAdapter<MyComment> getAdapter() {
        // Binds each row with author, time, text and a title line prefixed by the target type
        // name. The delete view only shows for type 0. Its click is forwarded to
        // mOnItemClickListener with this row's item and position, and onItemClick recognises it by
        // the tv_delete id.
        return new BaseItemAdapter<MyComment>(mContext, R.layout.item_my_comment,mItems) {
            @Override
            protected void convert(CommonHolder holder, final MyComment mycomment, int positon) {

                holder.setCircleImage(R.id.img_avatar, mycomment.user.image);
                holder.setTextNotHide(R.id.tv_nick,mycomment.user.nickname);
                holder.setTextNotHide(R.id.tv_time,mycomment.created);
                holder.setTextNotHide(R.id.tv_content,mycomment.content);
                holder.setTextNotHide(R.id.tv_link_content,getTitleSpannale(mycomment.title,mycomment.modelid));

                View v = holder.getView(R.id.tv_delete);
                v.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
                v.setOnClickListener(v1 -> {
                    Tracker.onClick(v1);
                    mOnItemClickListener.onItemClick(v1,holder,mycomment,positon);
                });
            }

        };
    }

    @Override
    protected void loadData(int page) {

        // The list kind sent is type + 1, so type 0 requests kind 1 and type 1 requests kind 2;
        // the user id comes from getMyId.
        getPresenter().getMyCommentList(Message.obtain(this),type + 1, page,getMyId());
    }
    /**
     * Parses the logged-in user's id string into the long that the presenter call expects.
     */
    private long getMyId(){
        return Long.parseLong(Optional.ofNullable(LoginManager.getInstance().getUser()).map(user -> user.id)
                .orElse(""));
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, MyComment mycomment, int position) {
        super.onItemClick(v, holder, mycomment, position);
        // The fast-click check comes after the super call, so only this method's own handling is
        // skipped on a rapid repeat tap.
        if (beFastClick())return;

        // Delete clicks end here and never open the commented content.
        if (v.getId() == R.id.tv_delete){

            showDeleteDialog(mycomment);
            return;
        }


        if (mycomment == null || mycomment.title == null)return;
        // A contentid of 0 is treated as a target that no longer exists, so only a toast is shown.
        if (mycomment.title.contentid == 0){
            shortToast("该内容已被删除");
            return;
        }

        // Chooses the screen from title.type but always passes the comment's cid as the target id.
        // Type 0 also hands modelid, share_url and the title to CardManager, and type 21 passes
        // share_url to ActivityWebActivity. A type not listed here does nothing.
        switch (mycomment.title.type){
            case 0: //音频
                CardManager.launchCardClick(mycomment.modelid,mycomment.cid,mycomment.share_url,mycomment.title.title,mContext);
                break;
            case 22://直播
                VirtualRadioDetailActivity.launch(mContext, mycomment.cid,"");
                break;
            case 1: //帖子
                PostDetailActivity.launch(mContext,mycomment.cid);
                break;
            case 4: //专题
                SpecialActivity_new.launch(getActivity(),mycomment.cid,mycomment.title.title);
                break;
            case 5: //视频
                VideoDetailActivity.launchActivity(mContext,mycomment.cid + "");
                break;
             case 21: //运营位
                 ActivityWebActivity.launch(getActivity(), (mycomment.cid+""), mycomment.share_url);
                break;
        }
    }

    /**
     * The delete request is sent from onCancle, while onSure does nothing. It carries arg1 2 and
     * the comment itself as obj, so handleMessage can find that row again.
     */
    private void showDeleteDialog(MyComment item) {

        TipsDialog tipsDialog = new TipsDialog.Builder(mContext)
                .setContent("确认删除这条评论?")
                .setConfirmText("取消").setCancleText("确定").build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onCancle() {
                Message message = Message.obtain(MyCommentFragment.this);
                message.arg1 = 2;
                message.obj = item;
                getPresenter().deleteMyComment(message,item.id,getUserName());
            }

            @Override
            public void onSure() {}
        });
        tipsDialog.show();
    }

    /**
     * Returns the nickname only while the login is valid and an empty string otherwise; it is sent
     * along with the delete request.
     */
    private String getUserName(){
        if (LoginManager.getInstance().isLoginValid()){
            return LoginManager.getInstance().getUser().nickname;
        }else {
            return "";
        }
    }

    /**
     * Prefixes the target title with its bracketed type name and colors only that prefix. For a
     * type name "X", the prefix "[X]：" is 4 characters long, so characters 0 to 3 get color
     * 0xFFF79200 and the title after them stays plain.
     */
    private SpannableString getTitleSpannale(LikeCommentTarget target,int modelid){

        String targetName = String.format("[%s]：",target.getTypeName(modelid));
        String str = targetName + target.title;
        return SpannableUtil.getForegroundColorSpan(str,0,targetName.length(),0xFFF79200);
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void handleMessage(Message msg) {

        // arg1 1 marks a list result and arg1 2 a delete result; a what of 1001 is handled as
        // success and anything else as failure.
        if (1 == msg.arg1){

            if (msg.what == 1001){
                List<MyComment> datas = (List<MyComment>)msg.obj;
                // Page 1 replaces the list and later pages append to it; an empty or null page
                // adds nothing but still reports the paging state.
                if (mCurrPage == 1){
                    mItems.clear();
                }
                if (CommonUtil.isNotEmpty(datas)){
                    mItems.addAll(datas);
                }

                // The host's clear control follows whether any rows remain, and isPageMore on the
                // returned page decides whether load-more stays open.
                setClearEnable(mItems.size() > 0);
                loadingComplete(true, CommonUtil.isPageMore(datas));
            }else {
                setClearEnable(false);
                loadingComplete(false);
            }
        }
        //删除评论
        if (2 == msg.arg1){

            hideLoading();
            if (msg.what == 1001){
                MyComment myComment = (MyComment) msg.obj;
                // The row is found by the same MyComment object that showDeleteDialog put in obj.
                // It is then removed from both mItems and the adapter at that index, so the view
                // matches the data.
                int index = mItems.indexOf(myComment);
                mItems.remove(index);
                mAdapter.notifyItemRemoved(index);
                shortToast("删除成功");
            }else {
                // On failure, obj is read as the message text to show.
                shortToast((String) msg.obj);
            }
        }
    }

    /**
     * Only lists other than type 1 drive the host's clear control. The host is cached on first use
     * and must be a MyCommentActivity for the cast.
     */
    private void setClearEnable(boolean enable){

        if (type == 1)return;
        if (activity == null)activity = (MyCommentActivity) getActivity();
        activity.setClearEnable(enable);
    }

    @Override
    protected void setDivider() {
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.black_divider).sizeResId(R.dimen.dp_0_5).margin(R.dimen.dp_20)
                .build());
    }

    /**
     * Lets the host trigger the base class refresh of this list.
     */
    public void needRefresh(){

        onRefresh();
    }
}
