/*
 * Binds online users into list rows: a circular avatar, a gender icon, the nickname, and a button
 * whose style and label depend on whether the user is in the list given to setLianMaiData. The
 * button's click is registered through the base adapter's addOnClickListener so the host screen
 * can handle it. setLianMaiData copies the given users into its own list but does not refresh, so
 * the caller must trigger a redraw for changed button states to appear.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;

import java.util.ArrayList;
import java.util.List;

public class OnlineUserAdapter extends BaseQuickAdapter<TCSimpleUserInfo, BaseViewHolder> {

    /**
     * Users drawn with the second button style. Membership is tested with List.contains, so
     * TCSimpleUserInfo's equals decides the match.
     */
    List<TCSimpleUserInfo> data = new ArrayList<>();
    private ImageManager mImageManager = new ImageManager(BaseApp.getInstance());

    public OnlineUserAdapter() {
        super(R.layout.recycler_item_online_user, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TCSimpleUserInfo item) {
        ImageView userAvatarImg = helper.getView(R.id.user_avatar);
        mImageManager.showCircleImage(item.image,userAvatarImg );

        ImageView usergenderImg = helper.getView(R.id.user_gender);
        // Gender codes "f" and "m" each pick an icon. Any other value, including null, hides the
        // icon but keeps its space through INVISIBLE.
        if ("f".equals(item.gender)) {
            //女生
            usergenderImg.setVisibility(View.VISIBLE);
            usergenderImg.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
        } else if ("m".equals(item.gender)) {
            //男生
            usergenderImg.setVisibility(View.VISIBLE);
            usergenderImg.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
        } else {
            usergenderImg.setVisibility(View.INVISIBLE);
        }

        helper.setText(R.id.user_name, item.nickname);
        helper.addOnClickListener(R.id.user_level);
        TextView login = helper.getView(R.id.user_level);
        if (data.contains(item)) {
            login.setBackgroundResource(R.drawable.bg_attentioned);
            login.setText("\u53d6\u6d88\u8fde\u9ea6");
            login.setTextColor(0xFFA7A7A7);
        } else {
            login.setBackgroundResource(R.drawable.bg_unattention);
            login.setText("\u8fde\u9ea6");
            login.setTextColor(0xFFFFFFFF);
        }
    }

    public void setLianMaiData(List<TCSimpleUserInfo> data) {
        this.data.clear();
        this.data.addAll(data);
    }
}
