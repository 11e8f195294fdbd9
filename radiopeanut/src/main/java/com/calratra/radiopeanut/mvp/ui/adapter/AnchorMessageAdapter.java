/*
 * Fills each message row from its AnchorMessageEntity and the UserBean it carries: avatar, unread
 * marker, gender icon, width-limited nickname, level badge, content and creation time. One click
 * listener is built per bind and attached to four views: avatar frame, read button, delete button
 * and row root. It forwards the clicked view, holder, item and position to the base adapter's
 * mOnItemClickListener, so the receiver tells read, delete and open actions apart by the clicked
 * view's id.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.BaseItemAdapter;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.mvp.modle.info.detail.UserBean;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorMessageEntity;
import com.calratra.radiopeanut.util.CommonUtil;

import java.util.List;

import me.jessyan.art.utils.PixelUtil;

public class AnchorMessageAdapter extends BaseItemAdapter<AnchorMessageEntity> {
    public AnchorMessageAdapter(Context context, List<AnchorMessageEntity> data) {
        super(context, R.layout.item_anchor_message, data);
    }
    @Override
    protected void convert(CommonHolder viewHolder, AnchorMessageEntity item, int position) {
        UserBean userBean = item.getUser();
        viewHolder.setAvatar(R.id.img_avatar, userBean.image);
        // The unread marker is shown exactly while isIs_read() is false.
        viewHolder.setVisible(R.id.tv_is_read, !item.isIs_read());
        View view_gender = viewHolder.getView(R.id.img_gender);
        // With no gender the icon is hidden; otherwise its selected state carries the result of
        // CommonUtil.isGenderMan, and both branches set visibility because row views are reused.
        if (TextUtils.isEmpty(userBean.gender)){
            view_gender.setVisibility(View.GONE);
        }else {
            view_gender.setVisibility(View.VISIBLE);
            view_gender.setSelected(CommonUtil.isGenderMan(userBean.gender));
        }
        TextView tvName = viewHolder.getView(R.id.tv_name);
        // Caps the name at screen width minus 220dp; for example, a 1080px screen where
        // dp2px(220f) returns 660 leaves 420px.
        tvName.setMaxWidth(PixelUtil.getScreenWidth(mContext) - PixelUtil.dp2px(220f));
        tvName.setText(userBean.nickname);
        viewHolder.setTextNotHide(R.id.tv_content, item.getContent());
        TextView tv_grade = viewHolder.getView(R.id.tv_grade);
        TextView tv_grade_name = viewHolder.getView(R.id.tv_grade_name);
        CommonUtil.setGradeName(userBean.level,tv_grade,tv_grade_name);
        viewHolder.setTextNotHide(R.id.tv_time, item.getCreate_time());
        View.OnClickListener listener = v -> {
            Tracker.onClick(v);
            // mOnItemClickListener is called without a null check, so it must be set before any of
            // these views can be clicked.
            mOnItemClickListener.onItemClick(v, viewHolder, item, position);
        };
        viewHolder.setOnClickListener(R.id.fl_avatar, listener);
        viewHolder.setOnClickListener(R.id.tv_read, listener);
        viewHolder.setOnClickListener(R.id.tv_delete, listener);
        viewHolder.setOnClickListener(R.id.cl_root, listener);
    }
}
