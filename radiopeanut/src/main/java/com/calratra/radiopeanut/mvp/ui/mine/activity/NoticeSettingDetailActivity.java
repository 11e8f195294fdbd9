/*
 * Shows one notification type with its title, description and on/off state, and lets the user
 * switch it with one button. launch packs type, isOpen, title and desc into the intent, and
 * initData unpacks them, closing the screen if any is missing or empty. initView styles the header
 * for the type, and updateView then shows isOpen. Each submit tap sends a toggle request, and a
 * successful reply flips isOpen and redraws the state.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.SwipeBackBaseActivity;
import com.calratra.radiopeanut.mvp.presenter.NoticePresenter;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class NoticeSettingDetailActivity extends SwipeBackBaseActivity<NoticePresenter> {
    /**
     * Set as arg1 on toggle requests so that handleMessage recognizes their replies.
     */
    private static final int TOGGLE_NOTICE_SET = 0x110;

    @BindView(R.id.user_image)
    ImageView title_image;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_desc)
    TextView mDesc;
    @BindView(R.id.rl_select)
    RelativeLayout rl_select;
    @BindView(R.id.tv_select)
    TextView mSelect;
    @BindView(R.id.tv_submit)
    TextView mSubmit;
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;

    /**
     * Chooses the header image and background color, and is sent as the id in the toggle request.
     */
    private int type;
    /**
     * 1 means enabled and 0 disabled; it changes only after a successful reply.
     */
    private int isOpen;
    private String title;
    private String desc;

    /**
     * @param isOpen 1 为开，0 为关
     */
    public static void launch(Context context, int type, int isOpen, String title, String desc) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("isOpen", isOpen);
        bundle.putString("title", title);
        bundle.putString("desc", desc);
        Intent intent = new Intent(context, NoticeSettingDetailActivity.class);
        // NEW_TASK lets launch start the screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without valid extras, the screen closes before any view is touched.
        if (parseIntent()) {
            initView();
        } else {
            finish();
        }
    }

    /**
     * Fails on the first missing or invalid value: no extras, a type or isOpen of -1 (the default
     * when the key is absent), or an empty title or desc. For example, launch(context, 3, 1, "t",
     * "") closes the screen at once.
     */
    private boolean parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return false;
        }

        type = bundle.getInt("type", -1);
        if (-1 == type) {
            return false;
        }

        isOpen = bundle.getInt("isOpen", -1);
        if (-1 == isOpen) {
            return false;
        }

        title = bundle.getString("title", "");
        if (TextUtils.isEmpty(title)) {
            return false;
        }

        desc = bundle.getString("desc", "");
        return !TextUtils.isEmpty(desc);
    }


    private void initView() {
        // Type 1 and any value outside 2 to 7 keep the layout's own image and background; types 2
        // to 7 each set an image and a background color.
        if (type == 1) {
            // 类型 1 保持默认样式
        } else if (type == 2) {
            title_image.setImageResource(R.mipmap.icon_my_fans);
            // The cast expects rl_bg's background to be a GradientDrawable and throws otherwise;
            // setColor changes that drawable in place.
            GradientDrawable gd = (GradientDrawable) rl_bg.getBackground();
            gd.setColor(Color.parseColor("#FFAA1D"));
        } else if (type == 3) {
            title_image.setImageResource(R.mipmap.icon_money);
            GradientDrawable gd = (GradientDrawable) rl_bg.getBackground();
            gd.setColor(Color.parseColor("#13B576"));
        } else if (type == 4) {
            title_image.setImageResource(R.mipmap.icon_praise_white);
            GradientDrawable gd = (GradientDrawable) rl_bg.getBackground();
            gd.setColor(Color.parseColor("#EB6183"));
        } else if (type == 5) {
            title_image.setImageResource(R.mipmap.icon_comment_msg);
            GradientDrawable gd = (GradientDrawable) rl_bg.getBackground();
            gd.setColor(Color.parseColor("#00AFEC"));
        } else if (type == 6) {
            title_image.setImageResource(R.mipmap.icon_my_user);
            GradientDrawable gd = (GradientDrawable) rl_bg.getBackground();
            gd.setColor(Color.parseColor("#AE9261"));
        } else if (type == 7) {
            title_image.setImageResource(R.mipmap.icon_setting_msg);
            GradientDrawable gd = (GradientDrawable) rl_bg.getBackground();
            gd.setColor(Color.parseColor("#9B6ACA"));
        }
        mTitle.setText(title);
        mDesc.setText(desc);

        // updateView runs before initListener, so the button shows the right label before it can
        // be tapped.
        updateView();

        initListener();
    }

    private void initListener() {
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                reqIsOpen();
            }
        });
    }

    private void reqIsOpen() {
        // The button stays disabled until a reply arrives, so repeated taps cannot send a second
        // request. Both the success and the failure path enable it again.
        mSubmit.setClickable(false);

        CommonParam commonParam = new CommonParam();
        // Asks for the opposite of isOpen: 1 sends isEnabled "0", and anything else sends "1".
        commonParam.put("id", "" + type);
        if (isOpen == 1) {
            commonParam.put("isEnabled", "0");
        } else {
            commonParam.put("isEnabled", "1");
        }
        Message msg = Message.obtain(this);
        msg.arg1 = TOGGLE_NOTICE_SET;
        mPresenter.toggleNoticeSet(msg, commonParam);
    }

    /**
     * 更新状态，isOpen
     */
    private void updateView() {
        // Enables the submit button again after reqIsOpen disabled it.
        mSubmit.setClickable(true);
        // In the enabled state rl_select is shown; otherwise it is GONE, and the button text and
        // color switch to the enable variant.
        if (isOpen == 1) {
            mSelect.setText("已启用");
            rl_select.setVisibility(View.VISIBLE);
            mSubmit.setText("停用");
            GradientDrawable gd = (GradientDrawable) mSubmit.getBackground();
            gd.setColor(Color.parseColor("#FF4F53"));
        } else {
            mSelect.setText("未启用");
            rl_select.setVisibility(View.GONE);
            mSubmit.setText("启用");

            GradientDrawable gd = (GradientDrawable) mSubmit.getBackground();
            gd.setColor(Color.parseColor("#13B576"));
        }
    }

    @Override
    public NoticePresenter obtainPresenter() {
        return new NoticePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (1001 == msg.what) {
            if (msg.arg1 == TOGGLE_NOTICE_SET) {
                // Flips isOpen locally instead of reading a state from the reply; for example, 1
                // becomes 0, and the button then offers to enable.
                if (isOpen == 1) {
                    isOpen = 0;
                } else {
                    isOpen = 1;
                }
                updateView();
            }

        } else {
            if (msg.arg1 == TOGGLE_NOTICE_SET) {
                // On failure isOpen stays unchanged, and only the button is enabled again so the
                // user can retry.
                mSubmit.setClickable(true);
            }
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // This overload returns the layout; the private initView() without arguments does the
        // styling step.
        return R.layout.activity_notice_setting_detail;
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

}
