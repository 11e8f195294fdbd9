/*
 * Builds and shows the drop-down popups of the live chat room: vote, topic, event and shop detail
 * cards, plus a plain list picker. Each create method inflates its layout and opens a focusable
 * PopupWindow under the anchor that outside touches can dismiss. The detail cards span the full
 * screen width, while the list picker gets a height computed from its item count. Each method then
 * fills the views from its bean and wires buttons that dismiss the popup and start another
 * activity. The vote card is the only one that calls an API: getVoteInfo fetches fresh results,
 * swaps the shared voteAdapter and posts a VoteEvent on EventBus. Every create method returns the
 * window already showing.
 */
package com.dravovel.xlyt.module.live.chatroom.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.constant.Screen;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.Api.live.LiveInteractiveApi;
import com.dravovel.xlyt.Api.live.mode.ColumnVoteBean;
import com.dravovel.xlyt.Api.topic.bean.CampaignBean;
import com.dravovel.xlyt.Api.topic.bean.ShopBean;
import com.dravovel.xlyt.Api.topic.bean.TopicBean;
import com.dravovel.xlyt.Api.topic.bean.VoteInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.PicMatchWidthGridAdapter;
import com.dravovel.xlyt.components.preview.PreviewImageUtil;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.webinfo.EventWebActivity;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.live.chatroom.CommonCommentActivity;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.util.WechatMatrixUtil;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.EllipseTextView;
import com.dravovel.xlyt.view.WarpWidthListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopupWindowManager {

    /**
     * Shared by every vote popup this instance creates: it is set to an adapter over the passed
     * bean, then replaced when a fetch result arrives, so it always holds the most recently built
     * adapter.
     */
    private LiveVoteAdapter voteAdapter;

    /**
     * 投票详情
     */
    public PopupWindow createVotePopupWindow(final Context context, View anchor, final VoteInfoBean voteBean,final String programId) {
        // The window is shown before its views are filled; they belong to the already showing
        // window, so setting them afterwards updates it in place. With a null voteBean only the
        // bare layout appears.
        View view = View.inflate(context, R.layout.popup_window_vote, null);
        final PopupWindow popupWindow = new PopupWindow(view, Screen.width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background is needed for outside touches and the back key to dismiss the
        // window on older platform versions; every create method repeats these four settings.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.showAsDropDown(anchor);
        if (voteBean != null) {
            final AtMostListView voteListView = (AtMostListView) view.findViewById(R.id.list_view);
            // Shows the bean's own data at once; getVoteInfo below replaces this adapter if the
            // server answers with at least one vote entry.
            voteAdapter = new LiveVoteAdapter(context, voteBean);
            voteListView.setAdapter(voteAdapter);
            AtMostGridView gridView = (AtMostGridView) view.findViewById(R.id.grid_view);
            if (voteBean.getImgList() != null && voteBean.getImgList().size() > 0) {
                gridView.setVisibility(View.VISIBLE);
                // The adapter gets the screen Y of the anchor's bottom edge, where the drop-down
                // begins: an anchor at y=300 that is 80 high gives 380.
                int[] arr = new int[2];
                anchor.getLocationOnScreen(arr);
                int popOffsetY = arr[1];
                gridView.setAdapter(new PicMatchWidthGridAdapter(context, voteBean.getImgList(),anchor.getHeight() + popOffsetY));
            } else {
                gridView.setVisibility(View.GONE);
            }
            // Asynchronous, so the list keeps the initial adapter until the callback succeeds.
            getVoteInfo(context, voteBean, voteListView);
            TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
            titleTv.setText(voteBean.getTitle());

            TextView timeTv = (TextView) view.findViewById(R.id.tv_time);
            timeTv.requestFocus();
            // A null or empty create time leaves the layout's default text in place.
            if (!TextUtils.isEmpty(voteBean.getCreateTime())) {
                timeTv.setText(TimerUtils.getFormatTime(voteBean.getCreateTime()));
            }
            view.findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // Records the live-room origin and the vote id in TrackerPath's static fields,
                    // then opens CommonCommentActivity with type 24 and the id as a string; the
                    // topic card does the same with type 19.
                    TrackerPath.isFromLiveRoom = true;
                    TrackerPath.resourceId = voteBean.getId();
                    Intent intent = new Intent(context, CommonCommentActivity.class);
                    intent.putExtra("correlateId", String.valueOf(voteBean.getId()));
                    intent.putExtra("type", 24);
                    intent.putExtra("programId", programId);
                    context.startActivity(intent);
                }
            });
        }

        return popupWindow;
    }

    // 获取投票详情
    private void getVoteInfo(final Context context, VoteInfoBean voteBean, final AtMostListView voteListView) {
        // Requires a current user, since UserInfo.getUser().getId() is read without a null check.
        // Only the first entry of the returned vote list is used; a null or empty list leaves the
        // popup unchanged and posts nothing.
        new LiveInteractiveApi().getVoteInfo(context,voteBean.getId(), UserInfo.getUser().getId(), new CallBack<ColumnVoteBean>(context) {
            @Override
            public void onResultOk(ColumnVoteBean result) {
                // Runs the base CallBack handling before the vote-specific work.
                super.onResultOk(result);
                if (result.getVoteInfo() != null && result.getVoteInfo().size() > 0) {
                    voteAdapter = new LiveVoteAdapter(context, result.getVoteInfo().get(0));
                    voteListView.setAdapter(voteAdapter);
                    // The event goes out only for a logged-in session with a loaded user mode; it
                    // carries the fresh vote info and voteCompleted true, while unLogin stays
                    // false.
                    if (Constants.isLogin && Constants.userMode != null) {
                        VoteEvent voteEvent = new VoteEvent();
                        voteEvent.setVoteCompleted(true);
                        voteEvent.setVoteInfoBean(result.getVoteInfo().get(0));
                        EventBus.getDefault().post(voteEvent);
                    }
                }
            }
        });
    }


    /**
     * 话题详情
     */
    public PopupWindow createTopicPopupWindow(final Context context, View anchor, final TopicBean topicBean,final String programId) {
        // Same window steps as the vote card but with no server call; the grid gets the same
        // anchor-bottom Y value.
        View view = View.inflate(context, R.layout.popup_window_topic, null);
        final PopupWindow popupWindow = new PopupWindow(view, Screen.width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.showAsDropDown(anchor);
        if (topicBean != null) {
            GridView gridView = (GridView) view.findViewById(R.id.photo_gridview);
            // A null or empty image list hides the grid entirely rather than leaving an empty gap.
            if (topicBean.getImgList() != null&&topicBean.getImgList().size()>0) {
                gridView.setVisibility(View.VISIBLE);
                int[] arr = new int[2];
                anchor.getLocationOnScreen(arr);
                int popOffsetY = arr[1];
                gridView.setAdapter(new PicMatchWidthGridAdapter(context, topicBean.getImgList(),anchor.getHeight() + popOffsetY));
            } else {
                gridView.setVisibility(View.GONE);
            }

            TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
            titleTv.setText(topicBean.getTitle());

            EllipseTextView contentTv = (EllipseTextView) view.findViewById(R.id.ellipsize_content_txt);
            contentTv.setLinksClickable(true);
            contentTv.setLinkTextColor(Color.BLUE);
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            // Content is parsed as HTML; with the movement method and link settings above, links
            // in it show in blue and respond to taps.
            contentTv.setText(Html.fromHtml(topicBean.getContent()));

            TextView timeTv = (TextView) view.findViewById(R.id.tv_time);
            timeTv.requestFocus();
            if (!TextUtils.isEmpty(topicBean.getCreateTime())) {
                timeTv.setText(TimerUtils.getFormatTime(topicBean.getCreateTime()));
            }
            view.findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    TrackerPath.isFromLiveRoom = true;
                    // The id is converted to a string here, whereas the vote card stores getId()
                    // as returned.
                    TrackerPath.resourceId = String.valueOf(topicBean.getId());
                    Intent intent = new Intent(context, CommonCommentActivity.class);
                    intent.putExtra("correlateId", String.valueOf(topicBean.getId()));
                    intent.putExtra("type", 19);
                    intent.putExtra("programId", programId);
                    context.startActivity(intent);
                }
            });
        }

        return popupWindow;
    }

    /**
     * 活动详情
     */
    public PopupWindow createEventPopupWindow(final Context context, final View anchor, final CampaignBean campaignBean) {
        // Unlike the vote and topic cards, this one has a tappable cover image, and its button
        // starts EventWebActivity before dismissing.
        View view = View.inflate(context, R.layout.popup_window_event, null);
        final PopupWindow popupWindow = new PopupWindow(view, Screen.width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.showAsDropDown(anchor);

        if (campaignBean != null) {
            final ImageView imgCover = (ImageView) view.findViewById(R.id.img_cover);
            // The default_play drawable shows until the logo loads.
            YPic.with(context).into(imgCover).placeHolder(R.drawable.default_play).load(campaignBean.getLogo());

            imgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview is opened on a one-item list holding just the logo, at index 0.
                    ImgListBean bean = new ImgListBean(campaignBean.getLogo(), "0");
                    List<ImgListBean> list = new ArrayList<ImgListBean>();
                    list.add(bean);
                    int[] arr = new int[2];
                    imgCover.getLocationInWindow(arr);
                    int leftMargin = arr[0];
                    int topMargin = arr[1];
                    int[] arr2 = new int[2];
                    anchor.getLocationOnScreen(arr2);
                    int popOffsetY = arr2[1];

                    // X is half of the cover width plus its left offset in the window, e.g. width
                    // 200 at x=40 gives (200+40)/2 = 120. Y is half the cover height plus its top
                    // in the window, shifted by the anchor's screen Y and height, e.g. 100/2 + 30
                    // + 300 + 50 = 430.
                    int startX = (imgCover.getRight() - imgCover.getLeft() + leftMargin) / 2;
                    int startY = (imgCover.getBottom() - imgCover.getTop()) / 2 + topMargin + popOffsetY + anchor.getHeight();
                    // A zero-size Rect at that point is stored on the bean before the list goes to
                    // PreviewImageUtil.
                    Rect bounds = new Rect(startX, startY, startX, startY);
                    bean.setBounds(bounds);
                    PreviewImageUtil.startActivity(context, list, 0);
                }
            });
            TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
            titleTv.setText(campaignBean.getTitle());
            TextView timeTv = (TextView) view.findViewById(R.id.tv_time);
            if (!TextUtils.isEmpty(campaignBean.getCreateTime())) {
                timeTv.setText(TimerUtils.getFormatTime(campaignBean.getCreateTime()));
            }

            view.findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EventWebActivity.class);
                    // Activity type 1 passes the URL through WechatMatrixUtil as linkUrl and also
                    // sends the raw URL as wxUrl with isWxType true; any other type sends the raw
                    // URL as linkUrl.
                    if (campaignBean.getActivityType() == 1) {
                        intent.putExtra("linkUrl", WechatMatrixUtil.getWeChatMatrix(campaignBean.getUrl()));
                        intent.putExtra("isWxType", true);
                        intent.putExtra("wxUrl", campaignBean.getUrl());
                    } else {
                        intent.putExtra("linkUrl", campaignBean.getUrl());
                    }
                    intent.putExtra("title", campaignBean.getTitle());
                    intent.putExtra("eventId", campaignBean.getId());
                    intent.putExtra("imgUrl", campaignBean.getLogo());
                    intent.putExtra("fromType", "1");
                    context.startActivity(intent);
                    // Dismissed after startActivity here, whereas the vote and topic buttons
                    // dismiss first.
                    popupWindow.dismiss();
                }
            });
        }

        return popupWindow;
    }

    //购物弹窗
    public PopupWindow createShopPopupWindow(final Context context, final View anchor, final ShopBean shopBean) {
        // Same window steps and cover preview as the event card, using the shopping cover image;
        // no title or time is filled.
        View view = View.inflate(context, R.layout.popup_window_shop, null);
        final PopupWindow popupWindow = new PopupWindow(view, Screen.width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.showAsDropDown(anchor);

        if (shopBean != null) {
            final ImageView imgCover = (ImageView) view.findViewById(R.id.img_cover);
            YPic.with(context).into(imgCover).placeHolder(R.drawable.default_play).load(shopBean.getShoppingCover());

            imgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImgListBean bean = new ImgListBean(shopBean.getShoppingCover(), "0");
                    List<ImgListBean> list = new ArrayList<ImgListBean>();
                    list.add(bean);
                    int[] arr = new int[2];
                    imgCover.getLocationInWindow(arr);
                    int leftMargin = arr[0];
                    int topMargin = arr[1];
                    int[] arr2 = new int[2];
                    anchor.getLocationOnScreen(arr2);
                    int popOffsetY = arr2[1];

                    // Same start-point arithmetic as the event cover preview.
                    int startX = (imgCover.getRight() - imgCover.getLeft() + leftMargin) / 2;
                    int startY = (imgCover.getBottom() - imgCover.getTop()) / 2 + topMargin + popOffsetY + anchor.getHeight();
                    Rect bounds = new Rect(startX, startY, startX, startY);
                    bean.setBounds(bounds);
                    PreviewImageUtil.startActivity(context, list, 0);
                }
            });

            view.findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the shop link in MusicHtmlActivity with the fixed title 购物 and type
                    // passed as the string "26", while the comment screens get an int type.
                    Intent intent = new Intent(context, MusicHtmlActivity.class);
                    intent.putExtra("htmlurl", shopBean.getLinkUrl());
                    intent.putExtra("htmltitle", "购物");
                    intent.putExtra("type", "26");
                    context.startActivity(intent);
                    popupWindow.dismiss();
                }
            });
        }

        return popupWindow;
    }


    /**
     * Row holder for the list picker; constructing it binds txt to R.id.txt in the given row view
     * through ButterKnife.
     */
    static class ViewHolder {
        @Bind(R.id.txt)
        TextView txt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the tapped row's position, which indexes dataList.
     */
    public interface ListPopListener {

        void onPosSelected(int pos);
    }

    /**
     * 列表选择弹窗
     */
    public PopupWindow createListPopUpWindow(final Context context, View anchor, final List<String> dataList, final ListPopListener listener) {
        // Height is 34 scaled units per row plus 20, capped at 200, each product truncated to int
        // on its own. With scaledDensity 2 and 3 rows it is 204 + 40 = 244, while 10 rows give 720
        // and are cut to 400. An empty list still gets the base of 20 units.
        int contentHeight = (int) (Screen.scaledDensity * dataList.size() * 34) + (int) (Screen.scaledDensity * 20);
        if (contentHeight > (int) (Screen.scaledDensity * 200)) {
            contentHeight = (int) (Screen.scaledDensity * 200);
        }
        View view = View.inflate(context, R.layout.popup_window, null);
        // Width wraps the content while height is the computed value, so lists past the cap scroll
        // inside it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, contentHeight);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.showAsDropDown(anchor);
        WarpWidthListView warpWidthListView = (WarpWidthListView) view.findViewById(R.id.listView);
        // YAdapter inflates item_simple_txt_wrap for each row and calls bindData with its
        // position.
        warpWidthListView.setAdapter(new YAdapter(context, dataList, R.layout.item_simple_txt_wrap, new YAdapter.ViewBind() {
            @Override
            public void bindData(int pos, View view, ViewGroup viewGroup, boolean isNewRequired) {
                // isNewRequired marks a freshly inflated row, which gets a new holder stored as
                // its tag; a recycled row reuses the holder from its tag.
                ViewHolder holder = null;
                if (isNewRequired) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                holder.txt.setText(dataList.get(pos));
            }
        }));
        warpWidthListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional; the window closes on every tap either way.
                if (listener != null) {
                    listener.onPosSelected(position);
                }
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }
}
