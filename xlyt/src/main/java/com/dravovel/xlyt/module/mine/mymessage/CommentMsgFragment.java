package com.dravovel.xlyt.module.mine.mymessage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YTextWatcher;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.message.MyMessageApi;
import com.dravovel.xlyt.Api.User.message.MyMessageBean;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.SendCommentBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.components.brokenews.BrokeNewsDetailActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.anchor.info.dynamic.AnchorDynamicDetailActivity;
import com.dravovel.xlyt.module.comment.CommentDetailActivity;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.Util;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

public class CommentMsgFragment extends AppFragment implements View.OnClickListener {

    private MyMessageActivity activity;

    private PtrClassicFrameLayout ptrFrameLayout;
    private AlertDialog dialog;
    private ListView listView;

    private List<MyMessageBean.myMessageItem> commentList = new ArrayList<>();
    private CommentMsgAdapter commentMsgAdapter;
    private int commentMsgPageIndex = 0;
    private boolean isRefresh;
    private String userId = Constants.MAC;

    private String correlateId;
    private int clickPos;
    private String replyCommentId;
    private String replyUserId;
    private String replyUserName;
    private String beReplyCommentId;

    private LinearLayout tvEmpty;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MyMessageActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        initView(view);
        setListenerToRootView();
        return view;
    }

    private String correlateType;

    private void initView(View view) {
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        listView = (ListView) view.findViewById(R.id.list_view);
        commentMsgAdapter = new CommentMsgAdapter(activity, commentList);
        listView.setAdapter(commentMsgAdapter);
        tvEmpty = (LinearLayout) view.findViewById(R.id.empty_common_layout);
        listView.setEmptyView(tvEmpty);
        setFooter(listView);

        layoutInput = view.findViewById(R.id.layout_input);
        editText = (EditText) view.findViewById(R.id.et_input);
        final TextView tvSend = (TextView) view.findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
        editText.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    tvSend.setEnabled(false);
                    tvSend.setTextColor(getResources().getColor(R.color.font_gray));
                } else {
                    tvSend.setEnabled(true);
                    tvSend.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });

        view.findViewById(R.id.input_top_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                        layoutInput.setVisibility(View.GONE);
                        InputMethodUtils.hide(activity);
                        break;
                }
                return true;
            }
        });

        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                isRefresh = false;
                getCommentMsg();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefresh = true;
                commentMsgPageIndex = 0;
                getCommentMsg();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    return;
                }
                if (position != commentList.size()) {
                    showDialog(commentList.get(position).getReplyContent());
                    clickPos = position;
                    correlateId = commentList.get(position).getCorrelateId();
                    if (TextUtils.isEmpty(commentList.get(position).getReplyContent())) {
                        replyCommentId = commentList.get(position).getReplyId();
                        replyUserId = null;
                        replyUserName = null;
                    } else {
                        replyCommentId = commentList.get(position).getReplyCommentId();
                        replyUserId = commentList.get(position).getReplyUserId();
                        replyUserName = commentList.get(position).getReplyUserName();
                    }
                    beReplyCommentId = commentList.get(position).getReplyId();
                    correlateType = commentList.get(position).getCorrelateType();
                    int[] Pos = {-1, -1};
                    view.getLocationOnScreen(Pos);
                    oldListY = Pos[1];
                }
            }
        });
        getCommentMsg();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_send:
                InputMethodUtils.hide(activity);
                publishToServer(editText.getText().toString());
                break;
            case R.id.tv_reply:
                dismiss();
                editText.setHint("回复：" + commentList.get(clickPos).getReplyUserName());
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodUtils.toggle(activity);
                break;

            case R.id.tv_look_comment:
                dismiss();
                if (commentList.get(clickPos).getCorrelateType().equals("11")) {
                    Intent intent = new Intent(activity, AnchorDynamicDetailActivity.class);
                    intent.putExtra("dynamicId", commentList.get(clickPos).getCorrelateId());
                    intent.putExtra("anchorId", UserInfo.getAnchorpersonUserId());
                    startActivity(intent);
                } else if (commentList.get(clickPos).getCorrelateType().equals("12")) {
                    final Intent intent = new Intent(activity, BrokeNewsDetailActivity.class);
                    intent.putExtra("brokeId", commentList.get(clickPos).getCorrelateId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, CommentDetailActivity.class);
                    intent.putExtra("id", commentList.get(clickPos).getReplyCommentId());
                    intent.putExtra("type", String.valueOf(commentList.get(clickPos).getCorrelateType()));
                    intent.putExtra("userId", UserInfo.getAnchorpersonUserId());
                    startActivity(intent);
                }

                break;
        }
    }

    private void getCommentMsg() {
        if (Constants.isLogin && Constants.userMode != null)
            userId = Constants.userMode.getId();
        new MyMessageApi().getMyMessageList(activity, 1, userId, UserInfo.getAnchorId(), commentMsgPageIndex, new CallBack<MyMessageBean>(activity) {
            @Override
            public void onResultOk(MyMessageBean result) {
                ptrFrameLayout.refreshComplete();
                new MyMessageApi().updateNewNum(activity, 0, userId, UserInfo.getAnchorId(), null);
                if (result.getCon() != null) {
                    if (isRefresh) {
                        commentList.clear();
                    }
                    commentList.addAll(result.getCon());
                }
                commentMsgAdapter.notifyDataSetChanged();
                if (commentMsgPageIndex != 0 && (result.getCon() == null || result.getCon().size() == 0)) {
                    YToast.shortToast(activity, activity.getResources().getString(R.string.no_more_date_to_load));
                }
                if (result.getCurrentPage() < result.getTotalPage())
                    commentMsgPageIndex++;
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    public void showDialog(String sourceContent) {
        dialog = new AlertDialog.Builder(activity, R.style.dialog).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        View view = View.inflate(activity, R.layout.my_message_dialog, null);
        dialog.setContentView(view);
        if (TextUtils.isEmpty(sourceContent)) {
            view.findViewById(R.id.line).setVisibility(View.GONE);
            view.findViewById(R.id.tv_look_comment).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.line).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_look_comment).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.tv_reply).setOnClickListener(this);
        view.findViewById(R.id.tv_look_comment).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.dialog_layout).setOnClickListener(this);
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private View layoutInput;
    private EditText editText;
    int lastScreeHeight;
    private int oldListY;

    public void setListenerToRootView() {
        final View activityRootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        final int navHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("navigation_bar_height", "dimen", "android"));
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                        if (heightDiff > 350) {
                            activity.playBtnView.setVisibility(View.GONE);
                            isOpened = true;
                            layoutInput.setVisibility(View.VISIBLE);
                            if (Math.abs(lastScreeHeight - activityRootView.getRootView().getHeight()) != navHeight) {
                                int itemHeight = Util.dip2px(activity, 80);
                                if (heightDiff < oldListY + itemHeight) {
                                    listView.smoothScrollBy(oldListY - heightDiff + itemHeight, 1000);
                                }
                            }
                            lastScreeHeight = activityRootView.getRootView().getHeight();
                        } else if (isOpened) {
                            layoutInput.setVisibility(View.GONE);
                            editText.setHint("");
                            isOpened = false;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.playBtnView.setVisibility(View.VISIBLE);
                                }
                            }, 100);
                        }
                    }
                });
    }

    boolean isOpened = false;
    private Handler handler = new Handler();

    private void publishToServer(String text) {
        if (TextUtils.isEmpty(text.trim())) {
            YToast.shortToast(activity, "评论不能为空");
        } else {
            new CommentApi().sendComment(activity, "", "", text, correlateId, null, replyCommentId,
                    replyUserId, replyUserName, "", HttpClentLinkNet.providerCode, correlateType, beReplyCommentId,
                    "", "", "", "", new CallBack<SendCommentBean>(activity) {
                        @Override
                        public void onResultOk(SendCommentBean result) {
                            super.onResultOk(result);
                            YToast.shortToast(activity, result.getDes());
                            editText.setText("");
                        }

                        @Override
                        public void onResultError(SendCommentBean result) {
                            super.onResultError(result);
                            YToast.shortToast(activity, result.getDes());
                        }
                    });
        }
    }

}
