/*
 * Lists the users shown in the link-mic dialog and lets the host start or cancel a link with each.
 * setInfos supplies the rows and refreshes the list. setLinkedData supplies the users already
 * linked or waiting, which bindData compares against to pick the button text and style. A button
 * click either shows a toast or updates the user's linkStatus and calls link or unlink on the
 * operation callback, and in every case dismisses the dialog.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.LinkMemberDialog;
import com.calratra.radiopeanut.util.Utils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;

/**
 * 连麦观众的adapter
 */
public class LinkMemberListAdapter extends BaseAdapter {

    /**
     * Users already in a link. Membership is tested with contains, so it depends on
     * TCSimpleUserInfo's equals. setLinkedData refills this list in place rather than reassigning
     * it.
     */
    private List<TCSimpleUserInfo> data = new ArrayList<>();
    private LinkMemberDialog mDialog;
    private LinkMemberDialog.LinkMicOprate mOprate;
    /**
     * Rows to display; null means an empty list.
     */
    private List<TCSimpleUserInfo> mInfos;

    public LinkMemberListAdapter(LinkMemberDialog dialog, boolean isInvite,
                                 LinkMemberDialog.LinkMicOprate oprate) {
        mDialog = dialog;
        mOprate = oprate;
        mIsInvite = isInvite;
    }

    /**
     * When true, every bound row hides the request description.
     */
    private boolean mIsInvite;

    @Override
    public int getCount() {
        return mInfos == null ? 0 : mInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return mInfos == null ? null : mInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_link_mic,
                    viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // isLast is true only for the final row, e.g. row 4 of 5.
        holder.bindData(mInfos.get(i), mIsInvite, i == getCount() - 1);

        return view;
    }

    /**
     * Keeps the caller's list rather than copying it, then refreshes the rows.
     */
    public void setInfos(List<TCSimpleUserInfo> infos) {
        mInfos = infos;
        notifyDataSetChanged();
    }

    /**
     * Copies the given list into data without refreshing the list, so rows show the new state when
     * they are next bound.
     */
    public void setLinkedData(List<TCSimpleUserInfo> linkedDta) {
        data.clear();
        data.addAll(linkedDta);
    }

    private class ViewHolder {
        private ImageView mMemberAvatar;
        private TextView mMemberName;
        private TextView mLink;
        private View mDivider;
        private View mRequestLinkDesc;

        public ViewHolder(View view) {
            mMemberAvatar = view.findViewById(R.id.member_avatar);
            mMemberName = view.findViewById(R.id.member_name);
            mLink = view.findViewById(R.id.link_btn);
            mDivider = view.findViewById(R.id.divider);
            mRequestLinkDesc = view.findViewById(R.id.request_link_desc);
        }


        public void bindData(TCSimpleUserInfo info, boolean isInvite, boolean isLast) {

            // The activity is looked up so that Glide is skipped once it is finishing; if no
            // activity is found, the image is loaded anyway.
            Context context = mMemberAvatar.getContext();
            Activity activity = Utils.findActivity(context);

            // An empty or null image URL loads the default avatar directly, circle-cropped like a
            // real one.
            if (!TextUtils.isEmpty(info.image)) {
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_default_avatar)
                        .error(R.mipmap.icon_default_avatar).transform(new CircleCrop());
                if (activity == null || !activity.isFinishing()) {
                    Glide.with(context).load(info.image).apply(options).into(mMemberAvatar);
                }
            } else {
                if (activity == null || !activity.isFinishing()) {
                    Glide.with(context).load(R.mipmap.icon_default_avatar)
                            .apply(new RequestOptions().transform(new CircleCrop())).into(mMemberAvatar);
                }
            }

            if (!TextUtils.isEmpty(info.nickname)) {
                mMemberName.setText(info.nickname);
            } else {
                mMemberName.setText(info.userid);
            }

            // The handler reads info and data at click time, so it sees the linked set as it is
            // then, not as it was at bind.
            mLink.setOnClickListener(v -> {
                Tracker.onClick(v);
                // Users who are waiting, or linking but not in data, only get a toast. Any other
                // state toggles the link, using membership in data to choose between unlink and link.
                if (info.linkStatus == TCSimpleUserInfo.LINK_STATUS_WAIT_LINK) {
                    ArtUtils.makeText(v.getContext(), "连麦请求已发送，正在等待对方同意。");
                } else if (info.linkStatus == TCSimpleUserInfo.LINK_STATUS_LINKING && !data.contains(info)) {
                    String userName;
                    if (!TextUtils.isEmpty(info.nickname)) {
                        userName = info.nickname;
                    } else {
                        userName = info.userid;
                    }
                    ArtUtils.makeText(v.getContext(), "“ " + userName + " ”正在与你连麦中。");
                } else {
                    if (data.contains(info)) {
                        //如果是取消连麦
                        info.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                        mOprate.unlink(info);
                    } else {
                        // The row is marked waiting before link is called, so a second click
                        // before the answer only shows the waiting toast.
                        info.linkStatus = TCSimpleUserInfo.LINK_STATUS_WAIT_LINK;
                        mOprate.link(info);
                    }
                }

                // Runs after every branch, including the toasts.
                mDialog.dismiss();
            });

            if (mIsInvite) {
                mRequestLinkDesc.setVisibility(View.GONE);
            }

            // Linked users show a grey cancel label if linking and a waiting label otherwise; all
            // others get the white link label on the unfollowed background.
            if (data.contains(info)) {
                //当前处于已连麦状态
                if (info.linkStatus == TCSimpleUserInfo.LINK_STATUS_LINKING) {
                    mLink.setText("取消连麦");
                } else {
                    mLink.setText("等待连麦");
                }
                mLink.setBackgroundResource(R.drawable.bg_attentioned);
                mLink.setTextColor(Color.parseColor("#FFA7A7A7"));
            } else {
                mLink.setBackgroundResource(R.drawable.bg_unattention);
                mLink.setText("连麦");
                mLink.setTextColor(Color.parseColor("#FFFFFFFF"));
            }

        }
    }


}
