/*
 * Gathers the codes the app pairs with kinds of content for likes, deletions, replies, favourites
 * and live tags. Each enum keeps its code in a private field that its constructor sets and one
 * getter reads. The same kind gets a different number in each enum: CIRCLE is 4 for likes, 1 for
 * replies and 100 for favourites. A code must therefore come from the enum that matches the
 * action.
 */
package com.calratra.radiopeanut.mvp.modle;

public interface TypeEnum {

    enum LikeType {
        //新闻
        NEWS(1),
        //评论
        COMMENT(3),
        //圈子
        CIRCLE(4),
        //活动
        ACTIVE(15),
        RADIOABLUM(23),
        VIRTUALRADIO(26);

        private int value;

        public int getValue() {
            return value;
        }

        LikeType(int value) {
            this.value = value;
        }
    }

    enum DeleteType {
        //活动
        ACTIVE(1),
        //评论
        COMMENT(2),
        VOTE(3);

        private int value;

        public int getValue() {
            return value;
        }

        DeleteType(int value) {
            this.value = value;
        }
    }

    enum ReplyType {
        //资讯
        ARTICAL(0),
        UNKNOW(3),
        //圈子
        CIRCLE(1),
        //专题
        SPECIAL(4),
        //电台
        STATION(22);

        private int value;

        public int getValue() {
            return value;
        }

        ReplyType(int value) {
            this.value = value;
        }
    }

    enum FavType {
        //圈子
        CIRCLE(100),
        //活动
        ACTIVE(307),
        //电台
        RADIOSTATION(53);

        private int value;

        public int getValue() {
            return value;
        }

        FavType(int value) {
            this.value = value;
        }
    }

    enum LiveTagType {
        ACTIVE("活动"),
        FM("电台"),
        RADIO("电台"),
        HOT("网红");
        
        private String alias;

        LiveTagType(String alias) {
            this.alias = alias;
        }

        public String getAlias() {
            return alias;
        }

        // value is 1-based; anything past the last tag maps to the last tag
        public static String getLiveTag(int value) {
            // Clamps value-1 into 0..3. For example, 2 gives index 1 (FM), 9 gives min(8,3)=3
            // (HOT), and 0 or below gives index 0 (ACTIVE). The 3 is the last index of the four
            // constants, so a fifth constant would never be returned unless this bound changes.
            return values()[Math.max(0, Math.min(value - 1,3))].getAlias();
        }
    }
}
