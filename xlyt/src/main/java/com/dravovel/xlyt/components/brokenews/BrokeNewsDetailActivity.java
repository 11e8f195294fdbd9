/*
 * Shows one broke news item, chosen by the "brokeId" intent extra, with its title, text, photos,
 * praise and comment counts. Below the item it hosts a DynamicCommentFragment for the comments.
 * InitView fetches the detail and attaches the comment fragment. A pull down repeats both, and a
 * pull up posts a DynamicCommentEvent of type 4 instead of loading anything here. Sending a
 * comment, opening the input and praising all require a login; otherwise LoginActivity is started,
 * and onResume reloads the detail and comments once the user comes back logged in. A
 * CommentGetFirstEvent switches the input to reply mode by filling the reply fields that
 * publishToServer sends, and startReply clears them again.
 */
package com.dravovel.xlyt.components.brokenews;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YTextWatcher;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.ForbidBean;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.brokenews.BrokeNewsApi;
import com.dravovel.xlyt.Api.brokenews.BrokeNewsBean;
import com.dravovel.xlyt.Api.brokenews.BrokeNewsDetailBean;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.PraiseBean;
import com.dravovel.xlyt.Api.comment.SendCommentBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.preview.ComputeBoundsUtil;
import com.dravovel.xlyt.components.preview.PreviewImageUtil;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.CommentGetFirstEvent;
import com.dravovel.xlyt.events.DynamicCommentEvent;
import com.dravovel.xlyt.module.comment.DynamicCommentFragment;
import com.dravovel.xlyt.module.comment.GridPicAdapter;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.DialogShow;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BrokeNewsDetailActivity extends AppActivity implements View.OnClickListener{
    private String brokeId;
    private BrokeNewsBean newsBean;
    private Context context;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvTime;
    private TextView tvAuther;
    private TextView tvPraise;
    private TextView tvComment;
    private LinearLayout llCommentPraise;

    private PtrClassicFrameLayout ptrFrameLayout;
    private ScrollView scrollView;
    private EditText etComment;
    private TextView btnSend;
    private AtMostGridView photoGridview;

    private ImageView ivAnchorLogo;

    /**
     * Set by gotoLogin and checked in onResume, so the page reloads only after a trip to the login
     * screen.
     */
    private boolean isToLogin;
    /**
     * Guards against starting a second mute-state request while one is in flight; reset in the
     * result callbacks.
     */
    private boolean bCheckingState = false; //是否正在请求禁言状态

    /*回复评论的用户id、名称、评论id
    */
    private String replyUserId;
    /**
     * replyCommentId is cleared by startReply together with the reply user fields.
     */
    private String replyUserName;
    /**
     * Null for a top-level comment; filled with the other two reply fields by
     * onEvent(CommentGetFirstEvent) and passed in two argument positions of sendComment.
     */
    private String replyCommentId;
    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_broke_detail);

        // Null when the extra is missing, and then passed unchanged to the detail, praise, comment
        // and comment-list requests.
        brokeId = getIntent().getStringExtra("brokeId");
        context = this;
    }

    @Override
    protected void InitView() {
        initViews();
        // The detail and the comment list load independently; the comment fragment does not wait
        // for the detail response.
        getBrokeNewsDetail();
        loadComment();
    }
    private void initViews() {
        initHeader("爆料正文");

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        etComment = (EditText) findViewById(R.id.et_input);
        btnSend = (TextView) findViewById(R.id.tv_send);

        // Send is enabled only while the box holds text; whitespace alone still enables it, which
        // is why publishToServer checks the trimmed text again.
        etComment.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if(TextUtils.isEmpty(editable.toString())){
                    btnSend.setEnabled(false);
                    btnSend.setTextColor(getResources().getColor(R.color.font_gray));
                }else {
                    btnSend.setEnabled(true);
                    btnSend.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        photoGridview = (AtMostGridView) findViewById(R.id.photo_gridview);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvAuther = (TextView) findViewById(R.id.tv_auther);
        tvPraise = (TextView) findViewById(R.id.tv_praise);
        tvComment = (TextView) findViewById(R.id.tv_comment);
        llCommentPraise = (LinearLayout) findViewById(R.id.ll_comment_praise);
        ivAnchorLogo = (ImageView) findViewById(R.id.iv_anchor_logo);


        etComment.setOnClickListener(this);
        tvPraise.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // loadComment calls refreshComplete at once, so the pull header closes before the
                // detail response arrives.
                getBrokeNewsDetail();
                loadComment();
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, scrollView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Type 4 asks the comment list to load more; the footer is closed immediately
                // because this activity gets no completion callback for it.
                DynamicCommentEvent dcEvent = new DynamicCommentEvent();
                dcEvent.setType(4);
                EventBus.getDefault().post(dcEvent);

                ptrFrameLayout.refreshComplete();
            }
        });
    }

    private void loadComment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // A new fragment replaces whatever sits in ll_comment, so the comment list restarts from
        // its first page; "12" matches the type sent by publishToServer. commitAllowingStateLoss
        // avoids an exception when this runs after the state is saved.
        DynamicCommentFragment commentFragment = DynamicCommentFragment.getInstance("12", UserInfo.getAnchorpersonUserId(),brokeId);     // type=12
        transaction.replace(R.id.ll_comment, commentFragment).commitAllowingStateLoss();
        ptrFrameLayout.refreshComplete();
    }

    /**
     * 获取爆料内容
     */
    private void getBrokeNewsDetail() {
        BrokeNewsApi api = new BrokeNewsApi();
        api.getBrokeNewsDetail(context, brokeId, UserInfo.getUser().getId(), new CallBack<BrokeNewsDetailBean>(context){
            @Override
            public void onResultOk(BrokeNewsDetailBean result) {
                super.onResultOk(result);
                // A null object is treated as a deleted item: the user is told, and the activity
                // closes.
                if(result.getObject()!=null){
                    // newsBean is assigned only here; initData and the photo click listener read
                    // it.
                    newsBean = result.getObject();
                    initData();
                } else {
                    YToast.shortToast(context,"内容已被删除，无法查看!");
                    finish();
                }

            }
        });
    }

    private void initData() {
        tvTitle.setText(newsBean.getBrokeTitle());
        if(TextUtils.isEmpty(newsBean.getBrokeContent())){
            tvContent.setVisibility(View.GONE);
        }else {
            tvContent.setText(newsBean.getBrokeContent());
        }
        tvTime.setText(newsBean.getBrokeTime());
        tvAuther.setText("来自：" + newsBean.getBrokeAutherName());
        // Refreshed on every detail load, for example after a comment is sent or a type 1
        // DynamicCommentEvent arrives.
        tvComment.setText(String.valueOf(newsBean.getCommentNum()));
        //主播标识
        if(newsBean.getIsPresenter() == 1){
            ivAnchorLogo.setVisibility(View.VISIBLE);
        }else{
            ivAnchorLogo.setVisibility(View.GONE);
        }
        //点赞数
        tvPraise.setText(String.valueOf(newsBean.getPraiseNum()));

        // setCompoundDrawables uses the drawable's bounds, so they are set to two thirds of the
        // intrinsic size; a 48x48 icon becomes 32x32 with integer division.
        if(1 == newsBean.getIsPraise()){// 已点赞
            Drawable drawable =context.getResources().getDrawable(R.drawable.icon_praise_selected);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth()*2/3, drawable.getIntrinsicHeight()*2/3);
            tvPraise.setCompoundDrawables(drawable, null,null,null);
        } else {
            Drawable drawable=context.getResources().getDrawable(R.drawable.icon_praise_gray);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth()*2/3, drawable.getIntrinsicHeight()*2/3);
            tvPraise.setCompoundDrawables(drawable, null,null,null);
        }
        llCommentPraise.setVisibility(View.VISIBLE);

        // With no photo list the grid keeps the visibility it has in the layout.
        if(newsBean.getBrokeLogo()!=null){
            photoGridview.setVisibility(View.VISIBLE);

            GridPicAdapter picAdapter = new GridPicAdapter(context, newsBean.getBrokeLogo());
            photoGridview.setAdapter(picAdapter);
            photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Computes the thumbnail bounds in the grid before the preview opens at the
                    // tapped position.
                    ComputeBoundsUtil.computeBoundsBackward(photoGridview,R.id.pic_img,newsBean.getBrokeLogo());
                    PreviewImageUtil.startActivity(context,newsBean.getBrokeLogo(),position);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send://发送评论
                // A user counts as logged in only when both the user model is present and isLogin
                // is true.
                if(Constants.userMode==null || !Constants.isLogin){
                    gotoLogin();
                }else{
                    publishToServer();
                }
                break;
            case R.id.tv_comment:
            case R.id.et_input:
                if(Constants.userMode==null || !Constants.isLogin){
                    gotoLogin();
                }else{
                    // The flag blocks repeat taps until one of the three callbacks of
                    // getForbidState resets it. The keyboard stays hidden during the check, and
                    // startReply shows it again.
                    if(!bCheckingState){
                        InputMethodUtils.hide(context);
                        getForbidState();
                        bCheckingState = true;
                    }
                }

                break;
            case R.id.tv_praise:
                if(Constants.userMode==null || !Constants.isLogin){
                    gotoLogin();
                }else{
                    sendPraise();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 获取是否被禁言
     */
    public void getForbidState() {
        UserApi userApi = new UserApi();
        userApi.getForbidState(this, Constants.userMode.getId(), new CallBack<ForbidBean>(this){
            @Override
            public void onResultOk(ForbidBean forbidBean) {
                super.onResultOk(forbidBean);
                // 被禁言
                if (forbidBean.getIfgag() == 1) {
                    DialogShow.showForbidDialog(BrokeNewsDetailActivity.this, forbidBean.getDes());
                } else {
                    startReply();
                }
                // Reset in onResultOk, onResultError and onNull.
                bCheckingState = false;

            }

            @Override
            public void onResultError(ForbidBean forbidBean) {
                super.onResultError(forbidBean);
                // On an error no reply is started; only the flag is reset.
                bCheckingState = false;
            }

            @Override
            public void onNull() {
                super.onNull();
                // A null response is handled as not muted, so the input still opens.
                startReply();
                bCheckingState = false;
            }
        });
    }

    /**
     * 开始回复
     */
    public void startReply() {
        etComment.setHint("写评论");
        InputMethodUtils.show(context, etComment);
        replyUserId = null;
        replyUserName = null;
        replyCommentId = null;
    }

    /**
     * 去登录
     */
    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        isToLogin =true;
    }

    /**
     * 点赞
     */
    private void sendPraise(){
        CommentApi commentApi = new CommentApi();
        // The count and icon come from the response's sum and tag rather than being toggled
        // locally; a tag of 1 means the item is now praised.
        commentApi.sendPraise(context, brokeId, "7", HttpClentLinkNet.providerCode, "", new CallBack<PraiseBean>(context) {
            @Override
            public void onResultOk(PraiseBean praiseBean) {
                super.onResultOk(praiseBean);
                tvPraise.setText("" + praiseBean.getSum() );
                if(praiseBean.getTag() == 1){// 已点赞
                    Drawable drawable =context.getResources().getDrawable(R.drawable.icon_praise_selected);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth()*2/3, drawable.getIntrinsicHeight()*2/3);
                    tvPraise.setCompoundDrawables(drawable, null,null,null);
                }else{
                    Drawable drawable=context.getResources().getDrawable(R.drawable.icon_praise_gray);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth()*2/3, drawable.getIntrinsicHeight()*2/3);
                    tvPraise.setCompoundDrawables(drawable, null,null,null);
                }
            }

            @Override
            public void onResultError(PraiseBean praiseBean) {
                super.onResultError(praiseBean);
                YToast.shortToast(context,praiseBean.getDes());
            }
        });
    }

    /**
     * 上传评论至服务器
     */
    public void publishToServer() {
        // Trimmed, so a comment of spaces only is rejected here even though the Send button was
        // enabled.
        if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
            YToast.shortToast(context, "评论不能为空");
        } else {
            // Blocks a second send while this request runs; each of the three callbacks makes the
            // button clickable again.
            btnSend.setClickable(false);
            DialogUtils.showWaitDialog(this, "正在发送...");
            InputMethodUtils.hide(context);
            CommentApi commentApi = new CommentApi();
            // For a top-level comment the three reply fields are null; after a
            // CommentGetFirstEvent they carry the replied-to comment, whose id is passed twice.
            commentApi.sendComment(context, "", "", etComment.getText().toString(), brokeId, null, replyCommentId, replyUserId, replyUserName, null, null, "12", replyCommentId, "", "", "", "", new CallBack<SendCommentBean>(context) {
                    @Override
                    public void onResultOk(SendCommentBean client) {
                        super.onResultOk(client);
                        DialogUtils.dismissDialog();
                        // Reloads the detail for the new comment count and posts a type 3 event
                        // for the comment list.
                        getBrokeNewsDetail();
                        DynamicCommentEvent dcEvent = new DynamicCommentEvent();
                        dcEvent.setType(3);
                        EventBus.getDefault().post(dcEvent);

                        YToast.shortToast(context, client.getDes());
                        // Clears the text and hint; the reply fields keep their values until
                        // startReply or the next CommentGetFirstEvent.
                        cleanAndHide();
                        btnSend.setClickable(true);
                    }

                    @Override
                    public void onResultError(SendCommentBean client) {
                        super.onResultError(client);
                        DialogUtils.dismissDialog();
                        YToast.shortToast(context, client.getDes());
                        cleanAndHide();
                        btnSend.setClickable(true);
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        DialogUtils.dismissDialog();
                        cleanAndHide();
                        btnSend.setClickable(true);
                    }
                });

        }
    }

    /**
     * 监听是否有回复
     * @param event
     */
    @Subscribe
    public void onEvent(CommentGetFirstEvent event) {
        // Uses an anonymous label in the hint when the commenter's name is empty.
        String name = event.getComment().getDiscussantName();
        if (StringUtils.isNotEmpty(name)) {
            etComment.setHint("回复  " + name + ":");
        } else {
            etComment.setHint("回复  " + "匿名用户" + ":");
        }
        InputMethodUtils.show(context, etComment);
        // These values are what publishToServer sends, so the next comment goes out as a reply to
        // this one.
        replyUserId = event.getComment().getDiscussantId();
        replyUserName = event.getComment().getDiscussantName();
        replyCommentId = event.getComment().getId();
    }

    /**
     * 清空内容并重置提示
     */
    private void cleanAndHide() {
        etComment.setText("");
        etComment.setHint("写评论");
    }

    /**
     * 刷新爆料的点赞和评论数
     * @param event
     */
    @Subscribe
    public void onEvent(DynamicCommentEvent event){
        // Only type 1 reloads the detail; the types 3 and 4 that this activity posts are ignored
        // here.
        if(event.getType() == 1){
            getBrokeNewsDetail();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared only after a successful login, so coming back still logged out keeps
        // it set for the next resume.
        if(isToLogin){
            if(Constants.isLogin && Constants.userMode!=null){
                getBrokeNewsDetail();
                loadComment();
                isToLogin = false;
            }
        }
    }
}
