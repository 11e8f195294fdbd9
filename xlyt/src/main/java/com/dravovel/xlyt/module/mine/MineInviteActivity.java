/*
 * Shows the user's invite code, loads the invite rule text from the server and shares an invite
 * link. onCreate binds views first, fills the code text from UserInfo, and then initData requests
 * description type "1" and writes its text into ruleTxt. Tapping the button, which reaches onClick
 * through the view binder's debounced listener, builds a link from the share host, fixed provider,
 * version and app codes and the invite code, and hands it to PlayWxShareUtil's web share.
 */
package com.dravovel.xlyt.module.mine;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.User.DescriptionBean;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.util.PlayWxShareUtil;
import com.dravovel.xlyt.util.ShareUtil;

public class MineInviteActivity extends AppActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_invite);
        // Must run before codeTxt is used on the next lines, because binding is what fills the
        // @Bind fields.
        ButterKnife.bind(this);
        initHeader("邀请好友");
        codeTxt.setText(UserInfo.getInviteCode());
        initData();
    }

    private void initData() {

        // The callback fills ruleTxt asynchronously. A null result or a null object leaves the
        // rule text as the layout set it.
        new UserApi().selectDescription(this,"1", new CallBack<DescriptionBean>(this){
            @Override
            public void onResultOk(DescriptionBean result) {
                super.onResultOk(result);
                if (result != null && result.getObject() != null) {
                    ruleTxt.setText(result.getObject().getDescription());
                }
            }
        });

    }

    @OnClick(R.id.button)
    public void onClick(){
        // With invite code ABC, the query ends in &inviteCode=ABC; the code is concatenated as is.
        String url = HttpClentLinkNet.UMENG_SHARE_IP + "/inviteCode?providerCode=" + "13010" +
                "&version=" + "3.4.6" +
                "&appCode=" + "13010" +
                "&inviteCode=" + UserInfo.getInviteCode();
        PlayWxShareUtil.getInstance(MineInviteActivity.this).wxWebShare(url,"","邀请你加入我们，一起听听精彩","花生FM，粤听悦欣赏", 0, "", 0, new ShareUtil.OnPlatformClickListener() {
            @Override
            public void onPlatformClick() {

            }
        });
    }

    /**
     * ButterKnife needs these fields to be non-private, so the view binder in the same package can
     * assign them.
     */
    @Bind(R.id.code_txt)
    TextView codeTxt;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.rule_txt)
    TextView ruleTxt;
}
