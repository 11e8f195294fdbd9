package com.dravovel.xlyt.module.live.chatroom;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.live.mode.ColumnResourceListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.webinfo.EventWebActivity;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.live.chatroom.content.ColumnContentActivity;
import com.dravovel.xlyt.util.WechatMatrixUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless carousel of column resources: positions run past the list length and are mapped back by
 * modulo.
 */
public class NewChatRoomResInfoAdapter extends PagerAdapter {

    private List<ColumnResourceListBean.ConBean> resInfoList = new ArrayList<>();
    private Context context;
    private String columnId;
    private String programId;

    NewChatRoomResInfoAdapter(Context context, List<ColumnResourceListBean.ConBean> list, String programId, String columnId) {
        resInfoList = list;
        this.context = context;
        this.columnId = columnId;
        this.programId = programId;
    }

    @Override
    public int getCount() {
        // With two or more items the pager reports size + 500 pages to fake wraparound; zero or
        // one item is shown as is, with no looping.
        return resInfoList.size() <= 1 ? resInfoList.size() : resInfoList.size() + 500;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Divides by the list size, so an empty list throws ArithmeticException.
     */
    public int getItemIndexForPosition(int initPosition) {
        return initPosition % resInfoList.size();
    }

    /**
     * Starts near the middle, aligned to item 0. Example: 3 items, count 503, middle 251, 251 % 3
     * = 2, start 249, which maps to index 0.
     */
    public int getStartPageIndex() {
        int startPageIndex = getCount() / 2;
        int itemIndex = startPageIndex % resInfoList.size();
        return startPageIndex - itemIndex;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
//        时时回收内存，防止集合越来越大
        container.removeView((View) object);
    }

//    目的是来管理是否更新轮播图，如果刷新，这值为POSITION_NONE，删除掉不在希望显示的轮播图信息

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be rebuilt on notifyDataSetChanged, so changed list contents show
        // without stale views.
        return POSITION_NONE;
    }

//轮播图中加载item

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
//        确定特定的position上的view ，item就是 new_chat_room_res_info_adapter这个布局页面
        View view = View.inflate(context, R.layout.new_chat_room_res_info_adapter, null);
        // Maps the virtual pager position back to a real list index; an empty list would throw
        // here as well.
        position = position % resInfoList.size();
        TextView tvResTitle = (TextView) view.findViewById(R.id.tv_new_res_title);
        ImageView imgGoTo = (ImageView) view.findViewById(R.id.img_arrow);
        tvResTitle.setText(resInfoList.get(position).getResourceTitle());
        // Type 32 gets no arrow, and a tap on it matches no branch below, so nothing opens.
        if (resInfoList.get(position).getResourceType() == 32) {
            imgGoTo.setVisibility(View.INVISIBLE);
        } else {
            imgGoTo.setVisibility(View.VISIBLE);
        }
        // The click handler needs the wrapped index, captured as a final copy.
        final int finalPosition = position;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int resourceType = resInfoList.get(finalPosition).getResourceType();//资源类型
                String resourceId = resInfoList.get(finalPosition).getResourceId();//资源Id对应19因为是讨论Id
                String anchorpersonId = resInfoList.get(finalPosition).getAnchorpersonId();//主播ID
                int campaignType = resInfoList.get(finalPosition).getCampaignType();//广告文章类型
                String resourceUrl = resInfoList.get(finalPosition).getResourceUrl();
                String resourceTitle = resInfoList.get(finalPosition).getResourceTitle();
                String resourceLogo = resInfoList.get(finalPosition).getResourceLogo();

                if (resourceType == 19) {//讨论
                    TrackerPath.isFromLiveRoom = true;
                    TrackerPath.resourceId = resourceId;
                    Intent intent = new Intent(context, CommonCommentActivity.class);
                    intent.putExtra("correlateId", resourceId);
                    intent.putExtra("type", 19);
                    // Marks the viewer as anchor only when this resource's anchor id matches the
                    // logged-in anchor id.
                    intent.putExtra("isAnchor", anchorpersonId != null && anchorpersonId.equals(UserInfo.getAnchorId()));
                    context.startActivity(intent);
                } else if (resourceType == 24) {//话题
                    TrackerPath.isFromLiveRoom = true;
                    TrackerPath.resourceId = resourceId;
                    Intent intent = new Intent(context, CommonCommentActivity.class);
                    intent.putExtra("correlateId", resourceId);
                    intent.putExtra("type", 24);
                    intent.putExtra("isAnchor", anchorpersonId != null && anchorpersonId.equals(UserInfo.getAnchorId()));
                    context.startActivity(intent);
                } else if (resourceType == 5) {//活动资源
                    Intent intent = new Intent(context, EventWebActivity.class);
                    if (campaignType == 1) {
                        // For campaign type 1 the page loads the rewritten URL, while the
                        // untouched URL goes along separately for forwarding.
                        String updatedUrl = WechatMatrixUtil.getWeChatMatrix(resourceUrl);//文章链接添加上矩阵后的url才是最终访问的url
                        intent.putExtra("linkUrl", updatedUrl);
                        intent.putExtra("isWxType", true);
                        intent.putExtra("wxUrl", resourceUrl);//当资源类型是wx后，将原始URL传给该页面，方便用户转发时，获取没有添加矩阵的URL
                    } else {
                        intent.putExtra("linkUrl", resourceUrl);
                    }
                    intent.putExtra("title", resourceTitle);
                    intent.putExtra("eventId", resourceId);
                    intent.putExtra("imgUrl", resourceLogo);
                    intent.putExtra("fromType", "1");
                    context.startActivity(intent);
                } else if (resourceType == 29) {//栏目
                    Intent intent = new Intent(context, ColumnContentActivity.class);
                    // Opens the adapter's own column and program, not any id from the tapped
                    // resource.
                    intent.putExtra("columnId", columnId);
                    intent.putExtra("programId", programId);
                    context.startActivity(intent);
                } else if (resourceType == 26) {//购物链接
                    Intent intent = new Intent(context, MusicHtmlActivity.class);
                    intent.putExtra("htmlurl", resourceUrl);
                    intent.putExtra("htmltitle", "购物");
                    intent.putExtra("type", String.valueOf(26));
                    context.startActivity(intent);
                }
            }
        });
        container.addView(view);//一定要add，不add显示不出来，删除是remove
        return view;
    }
}
