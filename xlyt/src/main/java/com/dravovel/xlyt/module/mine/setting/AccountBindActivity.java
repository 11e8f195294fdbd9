/*
 * Shows the user's main login account in row 1 and the bind state of up to three other accounts in
 * rows 2 to 4, and lets the user bind or unbind them. showBindInfo reads the bind list of
 * Constants.userMode and puts a code in each row button's tag. When the account is bound, the code
 * is its type: 0 phone, 1 QQ, 2 WeChat, 3 Weibo. When it is not bound, the code is that type plus
 * 10. onClick reads the tag to open phone binding, start a third-party login, or confirm an
 * unbind. The login result set on ShareUtil reads the same tag to choose AccountBind or
 * AccountUnbind, and both then replace Constants.userMode with the server's reply and redraw the
 * rows.
 */
package com.dravovel.xlyt.module.mine.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.UserMode;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.play.reply.MyRectangleView;
import com.dravovel.xlyt.module.user.login.BindActivity;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.dravovel.xlyt.util.ShareUtil;
import com.dravovel.xlyt.view.DialogShow;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 账号绑定
 */
public class AccountBindActivity extends AppActivity implements View.OnClickListener {
    /**
     * The numbers 1 to 4 in the field names are the four rows of the layout. Row 1 is the login
     * account and has no button; rows 2 to 4 each have a MyRectangleView button.
     */
    ImageView account_bind_image1;
    ImageView account_bind_image2;
    ImageView account_bind_image3;
    ImageView account_bind_image4;
    TextView account_bind_type1;
    TextView account_bind_type2;
    TextView account_bind_type3;
    TextView account_bind_type4;
    TextView account_bind_name1;
    TextView account_bind_name2;
    TextView account_bind_name3;
    TextView account_bind_name4;
    /**
     * These tags are unset until showBindInfo runs, and both onClick and the login callback unbox
     * them to int, so showBindInfo must run before either can fire.
     */
    MyRectangleView account_bind_bind2;
    MyRectangleView account_bind_bind3;
    MyRectangleView account_bind_bind4;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.account_bind);
        account_bind_image1 = (ImageView) findViewById(R.id.account_bind_image1);
        account_bind_image2 = (ImageView) findViewById(R.id.account_bind_image2);
        account_bind_image3 = (ImageView) findViewById(R.id.account_bind_image3);
        account_bind_image4 = (ImageView) findViewById(R.id.account_bind_image4);
        account_bind_type1 = (TextView) findViewById(R.id.account_bind_type1);
        account_bind_type2 = (TextView) findViewById(R.id.account_bind_type2);
        account_bind_type3 = (TextView) findViewById(R.id.account_bind_type3);
        account_bind_type4 = (TextView) findViewById(R.id.account_bind_type4);
        account_bind_name1 = (TextView) findViewById(R.id.account_bind_name1);
        account_bind_name2 = (TextView) findViewById(R.id.account_bind_name2);
        account_bind_name3 = (TextView) findViewById(R.id.account_bind_name3);
        account_bind_name4 = (TextView) findViewById(R.id.account_bind_name4);
        account_bind_bind2 = (MyRectangleView) findViewById(R.id.account_bind_bind2);
        account_bind_bind2.setOnClickListener(this);
        account_bind_bind3 = (MyRectangleView) findViewById(R.id.account_bind_bind3);
        account_bind_bind3.setOnClickListener(this);
        account_bind_bind4 = (MyRectangleView) findViewById(R.id.account_bind_bind4);
        account_bind_bind4.setOnClickListener(this);

        // The login type picks row 1's icon and label. A phone login shows the phone number and
        // the other types show the nickname; a type outside 0 to 3 leaves the row as the layout
        // defines it.
        if (Constants.userMode.getType() == 0) {
            account_bind_image1.setImageResource(R.drawable.account_bind_mobile);
            account_bind_type1.setText("手机号");
            account_bind_name1.setText(Constants.userMode.getPhone());
        } else if (Constants.userMode.getType() == 1) {
            account_bind_image1.setImageResource(R.drawable.account_bind_qq);
            account_bind_type1.setText("QQ");
            account_bind_name1.setText(Constants.userMode.getNickName());
        } else if (Constants.userMode.getType() == 2) {
            account_bind_image1.setImageResource(R.drawable.account_bind_weixin);
            account_bind_type1.setText("微信");
            account_bind_name1.setText(Constants.userMode.getNickName());
        } else if (Constants.userMode.getType() == 3) {
            account_bind_image1.setImageResource(R.drawable.account_bind_sina);
            account_bind_type1.setText("微博");
            account_bind_name1.setText(Constants.userMode.getNickName());
        }

        // One callback serves every third-party login started on this screen, for binding and for
        // unbinding alike. When bSuc is false nothing happens. Otherwise the platform's row tag
        // decides: a tag equal to the platform's type code means it is bound, so the login
        // confirms an unbind; any other tag means bind. Each platform is checked in the row it is
        // drawn in: WeChat in row 2, QQ in row 3, Weibo in row 4.
        ShareUtil.getInstance(this).setCurResult(new ShareUtil.IloginResult() {

            @Override
            public void onResult(boolean bSuc, SHARE_MEDIA platform, String openId, String nickName, String icon) {
                if (bSuc) {
                    if (platform == SHARE_MEDIA.QQ) {
                        if ((Integer) account_bind_bind3.getTag() == 1) {
                            AccountUnbind(openId, 1);
                        } else {
                            AccountBind(openId, icon, nickName, 1);
                        }
                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        if ((Integer) account_bind_bind2.getTag() == 2) {
                            AccountUnbind(openId, 2);
                        } else {
                            AccountBind(openId, icon, nickName, 2);
                        }
                    } else if (platform == SHARE_MEDIA.SINA) {
                        if ((Integer) account_bind_bind4.getTag() == 3) {
                            AccountUnbind(openId, 3);
                        } else {
                            AccountBind(openId, icon, nickName, 3);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void InitView() {
        initHeader("帐号绑定设置");
    }

    @Override
    protected void onResume() {
        // Redrawing on every resume shows whatever Constants.userMode holds after returning from
        // BindActivity or MobileBindActivity. It also sets the tags before any click can read
        // them.
        showBindInfo();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the three row buttons are handled, and the tag set by showBindInfo picks the
        // action. For example, an unbound WeChat row has tag 12, so a click starts a WeChat login.
        // The callback in LoadFram then sees 12 rather than 2 and binds.
        if (v.getId() == R.id.account_bind_bind2 || v.getId() == R.id.account_bind_bind3
                || v.getId() == R.id.account_bind_bind4) {
            final int tag = (Integer) v.getTag();
            if (tag == 10) {
                Intent intent = new Intent(this, BindActivity.class);
                intent.putExtra("showskip", false);
                startActivity(intent);
            } else if (tag == 11) {
                ShareUtil.getInstance(AccountBindActivity.this).thirdPartLogin(SHARE_MEDIA.QQ);
            } else if (tag == 12) {
                ShareUtil.getInstance(AccountBindActivity.this).thirdPartLogin(SHARE_MEDIA.WEIXIN);
            } else if (tag == 13) {
                ShareUtil.getInstance(AccountBindActivity.this).thirdPartLogin(SHARE_MEDIA.SINA);
            } else {
                // Tags 0 to 3 mean the row is bound, so the user confirms first. A phone row then
                // opens MobileBindActivity with the current number. QQ, WeChat or Weibo run the
                // login again, and the callback finds the bound tag and unbinds using the openId
                // that login returns.
                DialogShow.dialogShow(AccountBindActivity.this, getString(R.string.confirm_unbind), null,
                        getString(R.string.confirm_unbind_btn), getString(R.string.confirm_cancel_btn),
                        new DialogShow.ICallBack() {

                            @Override
                            public void onOkClick() {
                                if (tag == 0) {
                                    Intent intent = new Intent(AccountBindActivity.this, MobileBindActivity.class);
                                    intent.putExtra("phone", bBind(0));
                                    startActivity(intent);
                                } else if (tag == 1) {
                                    ShareUtil.getInstance(AccountBindActivity.this).thirdPartLogin(SHARE_MEDIA.QQ);

                                } else if (tag == 2) {
                                    ShareUtil.getInstance(AccountBindActivity.this).thirdPartLogin(SHARE_MEDIA.WEIXIN);

                                } else if (tag == 3) {
                                    ShareUtil.getInstance(AccountBindActivity.this).thirdPartLogin(SHARE_MEDIA.SINA);

                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });

            }
        }
    }

    // 如果绑定了，显示绑定的手机号码或微信
    public String bBind(int type) {
        // Returns "" when the bind list is null or empty, or when no entry has the given type.
        // Otherwise it returns the first matching entry's account number for type 0, or its
        // nickname for other types, with a null nickname turned into "". showBindInfo treats "" as
        // not bound. Example: with one entry of type 1 and nickname "abc", bBind(1) gives "abc"
        // and bBind(0) gives "".
        if (Constants.userMode.getBindList() == null || Constants.userMode.getBindList().size() == 0) {
            return "";
        } else {
            for (int i = 0; i < Constants.userMode.getBindList().size(); i++) {
                if (type == Constants.userMode.getBindList().get(i).getType()) {
                    return (type == 0 ? Constants.userMode.getBindList().get(i).getAccountNumber() : Constants.userMode
                            .getBindList().get(i).getNickName() == null ? "" : Constants.userMode.getBindList().get(i)
                            .getNickName());
                }
            }
            return "";
        }
    }

    /**
     * Sends the third-party account, icon, nickname and type to the server for the current user
     * id, with empty strings in two further parameters.
     */
    private void AccountBind(final String accountNumber, final String icon, final String nickName, final int type) {

        new UserApi().userBind(AccountBindActivity.this, accountNumber, icon, nickName, "", type, UserInfo.getUser()
                .getId(), "", new CallBack<LoginBean>(AccountBindActivity.this) {
            public void onNull() {
                super.onNull();
            }

            ;

            public void onResultError(LoginBean result) {
                super.onResultError(result);
                // Shows the server's description of the failure and leaves the rows as they are.
                Toast.makeText(AccountBindActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
            }

            public void onNetError() {
                super.onNetError();
                // A network failure also leaves the rows unchanged.
                Toast.makeText(AccountBindActivity.this, "登录失败，请重试...", Toast.LENGTH_LONG).show();
            }

            ;

            public void onResultOk(LoginBean result) {
                super.onResultOk(result);

                Toast.makeText(AccountBindActivity.this, "绑定成功", Toast.LENGTH_LONG).show();
                List<UserMode> list = result.getCon();
                // Only a non-empty reply replaces the user model, and the user is marked logged in
                // along with it. An empty reply keeps the old model, so the redraw shows the old
                // state.
                if (null != list && list.size() > 0) {
                    Constants.userMode = list.get(0);
                    Constants.isLogin = true;
                }
                // Redrawing from the new bind list switches the row's tag from type plus 10 to the
                // type code, so the next click on that row takes the unbind path.
                showBindInfo();
            }
        });
    }

    private void AccountUnbind(final String accountNumber, final int type) {

        // Asks the server to remove the binding of accountNumber with the given type for the
        // current user, then handles the reply the same way as AccountBind.
        new UserApi().userUnbind(AccountBindActivity.this, accountNumber, type, UserInfo.getUser().getId(),
                new CallBack<LoginBean>(AccountBindActivity.this) {
                    public void onNull() {
                        super.onNull();
                    }

                    ;

                    public void onResultError(LoginBean result) {
                        super.onResultError(result);
                        Toast.makeText(AccountBindActivity.this, result.getDes(), Toast.LENGTH_LONG).show();
                    }

                    public void onNetError() {
                        super.onNetError();
                        Toast.makeText(AccountBindActivity.this, "登录失败，请重试...", Toast.LENGTH_LONG).show();
                    }

                    ;

                    public void onResultOk(LoginBean result) {
                        super.onResultOk(result);

                        Toast.makeText(AccountBindActivity.this, "解除绑定成功", Toast.LENGTH_LONG).show();
                        List<UserMode> list = result.getCon();
                        if (null != list && list.size() > 0) {
                            Constants.userMode = list.get(0);
                            Constants.isLogin = true;
                        }
                        // If the unbound account is the one stored under openId in shared
                        // preferences, that stored value is cleared to an empty string, so the
                        // preference no longer holds an unbound account.
                        String openid = SharePreferenceDataUtil.getSharedStringData(AccountBindActivity.this,
                                "openId");
                        if (openid.equals(accountNumber)) {
                            SharePreferenceDataUtil.setSharedStringData(AccountBindActivity.this, "openId", "");
                        }
                        showBindInfo();
                    }
                });
    }

    /**
     * Rebuilds rows 2 to 4 from the login type and the bind list. A row shows the phone in place
     * of its usual platform when the user logged in with that platform, since row 1 already shows
     * it. Row 2 reads the type from UserInfo.getUser() and shows the phone for type 2; rows 3 and
     * 4 read it from Constants.userMode and show the phone for types 1 and 3.
     */
    public void showBindInfo() {
        if (UserInfo.getUser().getType() == 2) {
            account_bind_image2.setImageResource(R.drawable.account_bind_mobile);
            account_bind_type2.setText("手机号");
            String curNickname = bBind(0);
            if (!curNickname.isEmpty()) {
                account_bind_bind2.settextStr("已绑定");
                // Any row showing the phone uses tags 0 and 10, so onClick handles it the same way
                // whichever row it is in.
                account_bind_bind2.setTag(0);
                account_bind_name2.setVisibility(View.VISIBLE);
                account_bind_name2.setText(curNickname);
            } else {
                account_bind_bind2.settextStr("绑定");
                account_bind_bind2.setTag(10);
                account_bind_name2.setVisibility(View.GONE);
            }
        } else {
            account_bind_image2.setImageResource(R.drawable.account_bind_weixin);
            account_bind_type2.setText("微信");
            String curNickname = bBind(2);
            if (!curNickname.isEmpty()) {
                account_bind_bind2.settextStr("已绑定");
                account_bind_bind2.setTag(2);
                account_bind_name2.setVisibility(View.VISIBLE);
                account_bind_name2.setText(curNickname);
            } else {
                account_bind_bind2.settextStr("绑定");
                account_bind_bind2.setTag(12);
                account_bind_name2.setVisibility(View.GONE);
            }
        }

        if (Constants.userMode.getType() == 1) {

            account_bind_image3.setImageResource(R.drawable.account_bind_mobile);
            account_bind_type3.setText("手机号");
            String curNickname = bBind(0);
            if (!curNickname.isEmpty()) {
                account_bind_bind3.settextStr("已绑定");
                account_bind_bind3.setTag(0);
                account_bind_name3.setVisibility(View.VISIBLE);
                account_bind_name3.setText(curNickname);
            } else {
                account_bind_bind3.settextStr("绑定");
                account_bind_bind3.setTag(10);
                account_bind_name3.setVisibility(View.GONE);
            }
        } else {
            account_bind_image3.setImageResource(R.drawable.account_bind_qq);
            account_bind_type3.setText("QQ");
            String curNickname = bBind(1);
            if (!curNickname.isEmpty()) {
                account_bind_bind3.settextStr("已绑定");
                account_bind_bind3.setTag(1);
                account_bind_name3.setVisibility(View.VISIBLE);
                account_bind_name3.setText(curNickname);
            } else {
                account_bind_bind3.settextStr("绑定");
                account_bind_bind3.setTag(11);
                account_bind_name3.setVisibility(View.GONE);
            }
        }

        if (Constants.userMode.getType() == 3) {
            account_bind_image4.setImageResource(R.drawable.account_bind_mobile);
            account_bind_type4.setText("手机号");
            String curNickname = bBind(0);
            if (!curNickname.isEmpty()) {
                account_bind_bind4.settextStr("已绑定");
                account_bind_bind4.setTag(0);
                account_bind_name4.setVisibility(View.VISIBLE);
                account_bind_name4.setText(curNickname);
            } else {
                account_bind_bind4.settextStr("绑定");
                account_bind_bind4.setTag(10);
                account_bind_name4.setVisibility(View.GONE);
            }
        } else {
            account_bind_image4.setImageResource(R.drawable.account_bind_sina);
            account_bind_type4.setText("微博");
            String curNickname = bBind(3);
            if (!curNickname.isEmpty()) {
                account_bind_bind4.settextStr("已绑定");
                account_bind_bind4.setTag(3);
                account_bind_name4.setVisibility(View.VISIBLE);
                account_bind_name4.setText(curNickname);
            } else {
                account_bind_bind4.settextStr("绑定");
                account_bind_bind4.setTag(13);
                account_bind_name4.setVisibility(View.GONE);
            }
        }

        // Asks the buttons to redraw so the labels set through settextStr appear.
        account_bind_bind2.invalidate();
        account_bind_bind3.invalidate();
        account_bind_bind4.invalidate();
    }

    @Override
    protected void onDestroy() {
        // Calls finish after super.onDestroy, so the keyboard hiding in finish also runs when the
        // activity is destroyed some other way.
        super.onDestroy();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every close of this screen hides the soft keyboard right after super.finish.
        InputMethodUtils.hide(this);
    }
}
