package com.dravovel.xlyt.Api.comment;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SendCommentBean extends BaseBean {
}
