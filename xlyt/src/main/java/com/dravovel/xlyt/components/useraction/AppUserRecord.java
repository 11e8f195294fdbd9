/*
 * Reports one user action to the behaviour-count API and, for a SHARE that succeeds, stores the
 * description the server returns in Constants.shareDes. The three enums carry numeric codes, and
 * their toString gives that number as a string, which is what record sends.
 */
package com.dravovel.xlyt.components.useraction;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.countBehavior.CountBehaviorApi;
import com.dravovel.xlyt.constant.Constants;

public class AppUserRecord {

    /**
     * Codes 201 to 209 in declaration order, sent through toString, so SHARE goes out as "206";
     * the numbers match TrackerType.TYPE_VOTE through TYPE_REWARD.
     */
    public enum ActionType {
        LOOK(201),//看
        VOTE(202),//投票
        PRAISE(203),// 赞
        COMMENT(204), //评论
        PLAY(205),//! 播放
        SHARE(206),// 分享
        FACE(207),//点擦脸
        FOLLOW(208),//!关注
        REWARD(209);//! 领奖

        private int type = 0;

        private ActionType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return String.valueOf(type);
        }
    }

    public enum ObjType {
        ALBUM(3),//! 专辑
        SONG(4),//! 单曲
        EVENT(5),//! 活动
        IMG_TEXT(6),//! 图文
        LIVE_COLUMN(8),//直播专栏
        LIVE_PROGRAM(9),//直播节目
        VIDEO_LIVE(10),//直播
        VIDEO_MEDIA(11),//! 视频回放
        ANCHOR(12),//! 主播
        MARKET(18),// 商城
        WEB(20),// 网页
        QA(32),//答题
        REPLY(27),// 跟帖
        SHORTAUDIO(34); //声音片段

        private int type = 0;

        private ObjType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Each enum constant is one shared instance, so this changes the code that every later
         * record call sends for that constant, across the app.
         */
        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return String.valueOf(type);
        }
    }

    public enum AreaType {
        PLATE(301),//! 板块
        VIDEO(302),//! 视频
        FUNCTION_CIRCLE(303),//! 功能圈
        BANNER(304);//!广告条

        private int type = 0;

        private AreaType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return String.valueOf(type);
        }
    }

    public static void record(Context context, final ActionType actionType, String albumCode, String entityId, ObjType objType) {
        // Cleared before the request so no reader sees the description from an earlier share; it
        // stays empty unless this is a SHARE whose response is accepted.
        Constants.shareDes = "";
        CountBehaviorApi.getInstance().appUserRecord(actionType.toString(), "", albumCode, entityId, objType.toString(),  new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean bean) {
                super.onResultOk(bean);
                // A des of "-1" counts as no description and leaves shareDes empty; any other
                // value is stored only when the action is SHARE.
                if (!"-1".equals(bean.getDes())) {
                    //分享行为成功,向服务器获取分享内容描述
                    if (actionType == ActionType.SHARE) {
                        Constants.shareDes = bean.getDes();
                    }
                }
            }
        });
    }
}
