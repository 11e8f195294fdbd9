/*
 * Groups codes for custom chat messages into three enums, each constant holding the string used as
 * its code.
 */
package com.dravovel.xlyt.module.nim.custom;

/**
 * 自定义消息类别
 */
public class CustomMsgType {

    public enum MsgType {
        notice("notice"),
        data("data"),
        action("action");

        MsgType(String type) {
            this.type = type;
        }

        private String type;

        /**
         * Returns the stored code, not the constant name, so String.valueOf(ActionType.praise)
         * gives "203".
         */
        @Override
        public String toString() {
            return type;
        }
    }

    public enum NoticeType {
        timer("1");

        NoticeType(String type) {
            this.type = type;
        }

        private String type;

        @Override
        public String toString() {
            return type;
        }
    }

    public enum ActionType {
        praise("203"),
        follow("208"),  //follow: 关注
        reward("209");

        ActionType(String type) {
            this.type = type;
        }

        private String type;

        @Override
        public String toString() {
            return type;
        }
    }

}
