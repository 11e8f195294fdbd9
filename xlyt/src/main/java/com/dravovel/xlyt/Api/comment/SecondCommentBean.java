package com.dravovel.xlyt.Api.comment;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SecondCommentBean extends BaseBean {
    public static class ConBean implements Serializable {
    }
    public static class ReplyInfoBean implements Serializable {
    }
}
