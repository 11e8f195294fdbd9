/*
 * Binds a list of anchor beans to ListView rows: getView reuses each row through a view holder,
 * draws the avatar, name and fan count, and shows the follow button with its current state.
 * Clicking the follow button either calls followAnchor or opens LoginActivity and records that in
 * toLogin. followAnchor sends the follow or unfollow request, and on success it updates the bean
 * in the same list and redraws. The list is held by reference, so the owner and this adapter see
 * the same entries, and changes show only after notifyDataSetChanged.
 */
package com.dravovel.xlyt.module.anchor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.StringUtils;
import com.dravovel.xlyt.Api.anchor.AnchorListApi;
import com.dravovel.xlyt.Api.anchor.bean.AnchorListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.user.login.LoginActivity;

import java.util.List;

public class AnchorListAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    private List<AnchorListBean.AnchorBean> list;
    /**
     * Set to true when a click sent the user to LoginActivity, and back to false when a click
     * issued a follow request.
     */
    public boolean toLogin = false;
    /**
     * Stores the caller's list reference rather than a copy, so items the caller adds or clears
     * later are what getCount and getView read.
     */
    public AnchorListAdapter(Context context,
                             List<AnchorListBean.AnchorBean> list) {
        super();
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size() ;
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        AnchorViewHolder viewHolder;
        //如果View没缓存
        if (convertView == null) {
            viewHolder = new AnchorViewHolder();
            convertView = inflater.inflate(R.layout.activity_anchor_item, parent, false);
            viewHolder.im_anchor_photo = (ImageView) convertView.findViewById(R.id.im_anchor_photo);
            viewHolder.tv_anchor_name = (TextView) convertView.findViewById(R.id.tv_anchor_name);
            viewHolder.tv_fans_nick_name = (TextView) convertView.findViewById(R.id.tv_fans_nick_name);
            viewHolder.tv_fans_num = (TextView) convertView.findViewById(R.id.tv_fans_num);
            viewHolder.follow_anchor_lly = (LinearLayout) convertView.findViewById(R.id.follow_anchor_lly);
            viewHolder.tv_care = (TextView) convertView.findViewById(R.id.tv_care);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AnchorViewHolder) convertView.getTag();
        }
        // The else branch matters for recycled rows: without it a row with no picture URL would
        // keep the previous row's avatar.
        if(StringUtils.isNotEmpty(list.get(position).getAnchorpersonPic())){
            YPic.with(context)
                    .shape(YPic.Shape.CIRCLE)
                    .into(viewHolder.im_anchor_photo)
                    .placeHolder(R.drawable.default_no)
                    .load(list.get(position).getAnchorpersonPic());
        }else{
            viewHolder.im_anchor_photo.setImageResource(R.drawable.default_no);
        }

        // Reset to VISIBLE first, because a recycled row may have been hidden for the user's own
        // anchor entry.
        viewHolder.follow_anchor_lly.setVisibility(View.VISIBLE);
        // Hides the follow button only when a logged-in user has an anchor id equal to this row's,
        // so anchors cannot follow themselves; equals is called on the row's id, so that id must
        // be non-null here.
        if(Constants.isLogin && Constants.userMode != null && Constants.userMode.getAnchorpersonId()!=null){
            if(list.get(position).getAnchorpersonId().equals(Constants.userMode.getAnchorpersonId())){
                viewHolder.follow_anchor_lly.setVisibility(View.GONE);
            }
        }

        // Only the string "1" counts as followed; any other value, null included, shows the follow
        // prompt.
        if("1".equals(list.get(position).getIsFollow())){//点过关注了
            viewHolder.tv_care.setText("已关注");
        }else{
            viewHolder.tv_care.setText("+关注");
        }

        // A new listener is attached on every bind and captures this position, so a recycled row
        // acts on the entry it currently shows.
        viewHolder.follow_anchor_lly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.isLogin && Constants.userMode != null) {
                    String tag = list.get(position).getIsFollow();
                    // The request type is the opposite of the current state: "1" leads to sending
                    // "0" (unfollow), anything else to sending "1"; the fan count shown now is
                    // passed along so followAnchor can adjust it.
                    if ("1".equals(tag)) { //用户已经关注（点击取消关注）
                        followAnchor(position, "0",list.get(position).getFansNum());
                    } else {//用户没有关注（点击关注）
                        followAnchor(position, "1",list.get(position).getFansNum());
                    }
                    toLogin = false;
                }else{
                    // A user who is not logged in gets the login screen and no request is sent.
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    toLogin = true;
                }
            }
        });
        viewHolder.tv_anchor_name.setText(list.get(position).getAnchorpersonName());
        // Concatenating with an empty string makes this the text overload of setText; passing the
        // int alone would be treated as a string resource id.
        viewHolder.tv_fans_num.setText(""+list.get(position).getFansNum());
        // Uses the entry's own fan label when present and falls back to a default label, each
        // followed by a colon.
        if(StringUtils.isNotEmpty(list.get(position).getFansNickName())){
            viewHolder.tv_fans_nick_name.setText(list.get(position).getFansNickName()+":");
        }else{
            viewHolder.tv_fans_nick_name.setText("关注:");
        }
        return convertView;
    }

    private class AnchorViewHolder {
        private ImageView im_anchor_photo;
        private TextView tv_anchor_name;
        private TextView tv_fans_nick_name;
        private TextView tv_fans_num;
        private LinearLayout follow_anchor_lly;
        private TextView tv_care;
    }

    /**
     * Sends the row's anchor id, the requested type and the current user's id. On a response with
     * rt 1 the bean's follow flag is set to the type and the count is moved from the num captured
     * at click time, for example 10 becomes 9 on unfollow or 11 on follow, then the list redraws.
     */
    public void followAnchor(final int pos, final String type,final int num) {
        String anchorId = list.get(pos).getAnchorpersonId();
        new AnchorListApi().followAnchor(context, anchorId, type, UserInfo.getUser().getId(), new CallBack<BaseBean>(context) {

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                // Any rt other than 1 leaves the row unchanged.
                if (result.getRt() == 1) {
                    if (type.equals("0")) {
                        list.get(pos).setIsFollow("0");
                        list.get(pos).setFansNum(num-1);
                        notifyDataSetChanged();
                    } else if (type.equals("1")) {
                        list.get(pos).setIsFollow("1");
                        list.get(pos).setFansNum(num+1);
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }

}
