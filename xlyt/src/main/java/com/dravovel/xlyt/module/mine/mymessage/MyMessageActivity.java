package com.dravovel.xlyt.module.mine.mymessage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.Api.User.message.MyMessageApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.mine.RedPointEvent;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.view.PlayBtnView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class MyMessageActivity extends AppActivity implements View.OnClickListener {

    public ArrayList<Fragment> fragments = new ArrayList<>();

    private RelativeLayout tabPrivate, tabComment, tabNotice;
    private TextView tvPrivate, tvPrivateNum, tvComment, tvCommentNum, tvNotice, tvNoticeNum;
    private TextView tvPrivateTabLine;
    private TextView tvCommentTabLine;
    private TextView tvNoticeTabLine;

    /**
     * 标记登陆状态
     */
    private boolean gotoLogin;
    private int currentIndex = 0;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_my_message);
        initView();
        setRedPointNum();
        setChangeView();
        setTab(0);
    }

    private void initView() {
        initHeader("我的消息");
        tabPrivate = (RelativeLayout) findViewById(R.id.tab_private);
        tvPrivate = (TextView) findViewById(R.id.tv_private);
        tvPrivateNum = (TextView) findViewById(R.id.tv_private_num);
        tvPrivateTabLine = (TextView) findViewById(R.id.tv_private_tab_line);

        tabComment = (RelativeLayout) findViewById(R.id.tab_comment);
        tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        tvCommentTabLine = (TextView) findViewById(R.id.tv_comment_tab_line);
        tvComment = (TextView) findViewById(R.id.tv_comment);

        tabNotice = (RelativeLayout) findViewById(R.id.tab_notice);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        tvNoticeNum = (TextView) findViewById(R.id.tv_notice_num);
        tvNoticeTabLine = (TextView) findViewById(R.id.tv_notice_tab_line);
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);

        tabPrivate.setOnClickListener(this);
        tabComment.setOnClickListener(this);
        tabNotice.setOnClickListener(this);
    }

    private void setTab(int index) {
        tvPrivate.setTextColor(getResources().getColor(R.color.font_gray_dark));
        tvComment.setTextColor(getResources().getColor(R.color.font_gray_dark));
        tvNotice.setTextColor(getResources().getColor(R.color.font_gray_dark));

        tvNoticeTabLine.setVisibility(View.INVISIBLE);
        tvPrivateTabLine.setVisibility(View.INVISIBLE);
        tvCommentTabLine.setVisibility(View.INVISIBLE);
        String userId = Constants.MAC;
        if (Constants.isLogin && Constants.userMode != null)
            userId = Constants.userMode.getId();
        switch (index) {
            case 0://0系统消息
                tvNoticeTabLine.setVisibility(View.VISIBLE);
                tvNotice.setTextColor(getResources().getColor(R.color.colorPrimary));
                RedPointEvent.getInstance().setNoticeMsgNum(0);
                tvNoticeNum.setVisibility(View.GONE);
                new MyMessageApi().updateNewNum(this, 0, userId, UserInfo.getAnchorId(), null);
                break;
            case 1://1私信
                tvPrivateTabLine.setVisibility(View.VISIBLE);
                tvPrivate.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 2://2评论
                tvCommentTabLine.setVisibility(View.VISIBLE);
                tvComment.setTextColor(getResources().getColor(R.color.colorPrimary));
                RedPointEvent.getInstance().setCommentMsgNum(0);
                tvCommentNum.setVisibility(View.GONE);
                new MyMessageApi().updateNewNum(this, 1, userId, UserInfo.getAnchorId(), null);
                break;
        }
        initFragmentData(index);
    }

    public void setChangeView() {
        synchronized (MyMessageActivity.this) {
            if (fragments.isEmpty()) {
                SystemNewsFragment systemNewsFragment = new SystemNewsFragment();
                fragments.add(0, systemNewsFragment);
                PrivateFragment privateFragment = new PrivateFragment();
                fragments.add(1, privateFragment);
                NoticeFragment noticeFragment = new NoticeFragment();
                fragments.add(2, noticeFragment);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_notice:
                setTab(0);
                break;
            case R.id.tab_private:
                if (Constants.isLogin && Constants.userMode != null) {
                    setTab(1);
                } else {
                    gotoLogin = true;
                    currentIndex = 1;
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.tab_comment:
                if (Constants.isLogin && Constants.userMode != null) {
                    setTab(2);
                } else {
                    gotoLogin = true;
                    currentIndex = 2;
                    startActivity(LoginActivity.class);
                }
                break;
        }
    }

    public void initFragmentData(int index) {
        while (getSupportFragmentManager().popBackStackImmediate()) {
            getSupportFragmentManager().popBackStack();
        }
        Fragment fragmentss = fragments.get(index);
        FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
        if (!fragmentss.isAdded()) {
            fts.add(R.id.message_fragment, fragmentss);
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (index == i && fragment.isAdded()) {
                ft.show(fragment);
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
        fts.commitAllowingStateLoss();
    }

    @Subscribe
    public void onEvent(RedPointEvent event) {
        YLog.i("MineFragment : " + event.toString());
        if (event.isLogin()) {
            setMessageNum(tvPrivateNum, event.getPrivateMsgNum());
            setMessageNum(tvCommentNum, event.getCommentMsgNum());
        }
    }

    public void setRedPointNum() {
        RedPointEvent eventMsg = RedPointEvent.getInstance();
        setMessageNum(tvPrivateNum, eventMsg.getPrivateMsgNum());
        setMessageNum(tvCommentNum, eventMsg.getCommentMsgNum());
        setMessageNum(tvNoticeNum, eventMsg.getNoticeMsgNum());
    }

    private void setMessageNum(TextView tvNum, int num) {
        if (num > 0 && num <= 99) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(num + "");
            tvNum.setBackgroundResource(R.drawable.new_text_bg);
        } else if (num > 99) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText("");
            tvNum.setBackgroundResource(R.drawable.new_text_bgs);
        } else {
            tvNum.setVisibility(View.GONE);
        }
    }

    public void setTvPrivateNum(int curPrivateCount) {
        if (curPrivateCount > 0 && curPrivateCount <= 99) {
            tvPrivateNum.setVisibility(View.VISIBLE);
            tvPrivateNum.setText(String.valueOf(curPrivateCount));
            tvPrivateNum.setBackgroundResource(R.drawable.new_text_bg);
        } else if (curPrivateCount > 99) {
            tvPrivateNum.setVisibility(View.VISIBLE);
            tvPrivateNum.setText("");
            tvPrivateNum.setBackgroundResource(R.drawable.new_text_bgs);
        } else {
            tvPrivateNum.setVisibility(View.GONE);
            RedPointEvent.getInstance().setPrivateMsgNum(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gotoLogin && Constants.isLogin && Constants.userMode != null) {
            setTab(currentIndex);
            gotoLogin = false;
        }
    }
}
