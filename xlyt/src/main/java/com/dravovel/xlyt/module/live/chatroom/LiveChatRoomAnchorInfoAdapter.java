/*
 * Backs a ViewPager in the live chat room with one page per anchor, each showing the head picture,
 * name, fan count, a follow button and the reward ranking. When there is more than one anchor, the
 * page count is padded so the pager can wrap around, and every pager position is reduced modulo
 * the list size to an anchor index. A follow tap calls followAnchor, which on success flips the
 * anchor's follow flag and calls notifyDataSetChanged. Because getItemPosition always answers
 * POSITION_NONE, that call makes the pager rebuild its pages, so the button shows the new state.
 */
package com.dravovel.xlyt.module.live.chatroom;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvitor.sdk.constant.Screen;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.anchor.AnchorListApi;
import com.dravovel.xlyt.Api.anchor.bean.AnchorFollowBean;
import com.dravovel.xlyt.Api.live.mode.ColumnAnchorInfo;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;
import com.dravovel.xlyt.module.live.rank.FansRankingActivity;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.util.Util;

import java.util.ArrayList;
import java.util.List;

public class LiveChatRoomAnchorInfoAdapter extends PagerAdapter {

    private Context context;
    private List<ColumnAnchorInfo.ColumnAnchorBean> anchorList = new ArrayList<>();

    /**
     * Keeps a reference to the caller's list, replacing the empty default, so later changes to
     * that list show up in the pages; the list must be non-null and non-empty before any page is
     * built.
     */
    LiveChatRoomAnchorInfoAdapter(Context context, List<ColumnAnchorInfo.ColumnAnchorBean> list) {
        this.anchorList = list;
        this.context = context;
    }

    // With more than one anchor, extra pages let the pager loop through the list
    @Override
    public int getCount() {
        // For example, 3 anchors give 503 pages, 1 anchor gives 1 page and an empty list gives 0.
        return anchorList.size() <= 1 ? anchorList.size() : anchorList.size() + 500;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getItemIndexForPosition(int position) {
        // Maps a pager position to a list index: with 3 anchors, position 7 maps to 1; an empty
        // list throws ArithmeticException from the modulo.
        return position % anchorList.size();
    }

    public int getStartPageIndex() {
        // Picks a page near the middle that maps to the first anchor: with 3 anchors the count is
        // 503, the index is 251 and the remainder is 2, so it returns 249, and 249 % 3 == 0; a
        // single anchor gives 0.
        int index = getCount() / 2;
        int remainder = index % anchorList.size();
        return index - remainder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes notifyDataSetChanged discard and rebuild every page, which is how a changed follow
        // flag reaches the button.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int mPosition) {
        View view = View.inflate(context, R.layout.live_chat_room_anchor_info_adpter, null);
        // Every list lookup below uses this reduced index, never the raw pager position.
        final int position = mPosition % anchorList.size();
        ImageView imgAnchorHead = view.findViewById(R.id.img_anchor_head);
        TextView tvAnchorName = view.findViewById(R.id.tv_anchor_name);
        TextView tvFansNum = view.findViewById(R.id.tv_fans_num);
        final ImageView imgFans = view.findViewById(R.id.img_fans);
        LinearLayout llyRank = view.findViewById(R.id.lly_rank);

        YPic.with(context).shape(YPic.Shape.CIRCLE)
                .into(imgAnchorHead)
                .placeHolder(R.drawable.default_no)
                .load(anchorList.get(position).getAnchorpersonPic());
        tvAnchorName.setText(anchorList.get(position).getAnchorpersonName());

        // Used when the anchor has no fans nickname of its own; the count and the label are joined
        // with no space, for example 120 followed by the label.
        String fansNickName = "粉丝";
        if (!TextUtils.isEmpty(anchorList.get(position).getFansNickName()))
            fansNickName = anchorList.get(position).getFansNickName();
        int fansNum = anchorList.get(position).getFansNum();
        tvFansNum.setText(fansNum+fansNickName);
        // The tag packs the index and the follow flag as "index#flag", for example "2#1"; they are
        // split back into pos, isFollow and mPos for the click listeners, so those values hold as
        // they were when this page was built.
        view.setTag(position+"#"+anchorList.get(position).getIsFollow());
        final String tag = view.getTag().toString();
        final String[] tags = tag.split("#");
        final String pos = tags[0];
        final String isFollow = tags[1];
        final int mPos = Integer.valueOf(pos);

        // Hides the follow button when the anchor is the logged-in user's own anchor identity.
        if (anchorList.get(position).getAnchorpersonId().equals(UserInfo.getAnchorId())) {
            imgFans.setVisibility(View.GONE);
        } else {
            imgFans.setVisibility(View.VISIBLE);
            // A flag of 0 means not followed; a server icon, sized to 33x15 dp and fitted, takes
            // priority over the local drawable in both branches.
            if (anchorList.get(position).getIsFollow() == 0) {
                if (!TextUtils.isEmpty(anchorList.get(position).getUnfocusIcon())) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgFans.getLayoutParams();
                    params.width = Util.dip2px(context, 33);
                    params.height = Util.dip2px(context, 15);
                    imgFans.setLayoutParams(params);
                    YPic.with(context).into(imgFans)
                            .scaleType(YPic.Scale.FIT)
                            .load(anchorList.get(position).getUnfocusIcon());
                } else {
                    imgFans.setImageResource(R.drawable.icon_follow);
                }

            } else {
                if (!TextUtils.isEmpty(anchorList.get(position).getFocusIcon())) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgFans.getLayoutParams();
                    params.width = Util.dip2px(context, 33);
                    params.height = Util.dip2px(context, 15);
                    imgFans.setLayoutParams(params);
                    YPic.with(context).into(imgFans)
                            .scaleType(YPic.Scale.FIT)
                            .load(anchorList.get(position).getFocusIcon());
                } else {
                    imgFans.setImageResource(R.drawable.icon_followed);
                }
            }
        }
        imgFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Following needs a logged-in user with both user objects set; otherwise the login
              // screen opens instead.
              if (Constants.userMode != null && Constants.isLogin && Constants.userBean != null) {
                                      String type;
                                      // Toggles the captured flag: "0" gives "1" (follow) and "1"
                                      // gives "0" (unfollow), since (0+1)%2 is 1 and (1+1)%2 is 0.
                                      type = (Integer.parseInt(isFollow) + 1) % 2 + "";

                                  followAnchor(type,anchorList.get(mPos).getAnchorpersonId(),Integer.parseInt(pos));

                              } else {
                                gotoLogin();
                              }
            }
        });

        view.findViewById(R.id.ll_anchor).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sets the tracker flag before the anchor detail screen opens.
                TrackerPath.isFromLiveRoom = true;
                Intent intent = new Intent(context, AnchorInfoDetailActivity.class);
                intent.putExtra("anchorId", anchorList.get(mPos).getAnchorpersonId());
                context.startActivity(intent);

            }
        });

        List<ColumnAnchorInfo.ColumnAnchorBean.RewardRankingListBean> rankList = anchorList.get(position)
                .getRewardRankingList();
        // Clears the row first, then adds one item per ranking entry; only the first three entries
        // get a medal icon, and every later entry has its icon hidden.
        if (rankList != null && rankList.size() > 0) {
            llyRank.removeAllViews();
            for (int i = 0; i < rankList.size(); i++) {
                View rankView = View.inflate(context, R.layout.item_fans_reward_rank, null);
                ImageView imgRank = rankView.findViewById(R.id.img_rank);
                ImageView imgHead = rankView.findViewById(R.id.img_head);
                YPic.with(context).shape(YPic.Shape.CIRCLE)
                        .into(imgHead)
                        .placeHolder(R.drawable.default_no)
                        .load(rankList.get(i).getIcon());
                if (i == 0) {
                    imgRank.setVisibility(View.VISIBLE);
                    imgRank.setImageResource(R.drawable.icon_rank_1);
                } else if (i == 1) {
                    imgRank.setVisibility(View.VISIBLE);
                    imgRank.setImageResource(R.drawable.icon_rank_2);
                } else if (i == 2) {
                    imgRank.setVisibility(View.VISIBLE);
                    imgRank.setImageResource(R.drawable.icon_rank_3);
                } else {
                    imgRank.setVisibility(View.GONE);
                }
                llyRank.addView(rankView);
            }
            llyRank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FansRankingActivity.class);
                    intent.putExtra("anchorId", anchorList.get(mPos).getAnchorpersonId());
                    String rankType = "";
                    // The loop overwrites rankType on each entry, so the last entry decides it:
                    // "RMB" if that entry's type is RMB, otherwise "JF".
                    for (int i = 0; i < anchorList.get(mPos).getRewardRankingList().size(); i++) {
                        if ("RMB".equals(anchorList.get(mPos).getRewardRankingList().get(i).getRankType())) {
                            rankType = "RMB";
                        } else {
                            rankType = "JF";
                        }
                    }
                    intent.putExtra("rankingType", rankType);
                    context.startActivity(intent);
                }
            });
        } else {
            // With no ranking entries, a 12sp white prompt is shown instead, padded 10 dp on the
            // right using the screen density.
            TextView textView = new TextView(context);
            textView.setText("打赏可上榜");
            textView.setTextSize(12);
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setPadding(0, 0, (int) (10 * Screen.density), 0);
            llyRank.addView(textView);
        }


        // The pager only keeps pages that were added to the container; the returned view is the
        // key object that isViewFromObject compares.
        container.addView(view);

        return view;
    }

    /**
     * Type "1" follows and any other value unfollows; position is a list index, not a pager
     * position. Constants.userMode must be non-null, and the caller checks this before calling.
     */
    public void followAnchor(final String type, final String anchorId, final int position) {
        new AnchorListApi().followAnchor(context, anchorId, type, Constants.userMode.getId(),
                new CallBack<AnchorFollowBean>(context) {
                    @Override
                    public void onResultOk(AnchorFollowBean result) {
                        super.onResultOk(result);
                        // On success, it adjusts the global follow count by one in the matching
                        // direction and sets the anchor's flag. notifyDataSetChanged then rebuilds
                        // the pages, which gives them a fresh tag and fresh listeners.
                        if (type.equals("1")) {
                            YToast.shortToast(context, "关注成功");
                            Constants.userBean.getCon().getUserExtendInfo()
                                    .setFollowNum(Constants.userBean.getCon().getUserExtendInfo().getFollowNum() + 1);
                            anchorList.get(position).setIsFollow(1);
                        } else {
                            YToast.shortToast(context, "已取消关注");
                            Constants.userBean.getCon().getUserExtendInfo()
                                    .setFollowNum(Constants.userBean.getCon().getUserExtendInfo().getFollowNum() - 1);
                            anchorList.get(position).setIsFollow(0);
                        }
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onResultError(AnchorFollowBean result) {
                        super.onResultError(result);
                        // On failure, it shows the server's description text and leaves the follow
                        // flag as it was.
                        YToast.shortToast(context, result.getDes());
                    }
                });
    }

    /**
     * Opens the login screen from the adapter's context.
     */
    private void gotoLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
}
