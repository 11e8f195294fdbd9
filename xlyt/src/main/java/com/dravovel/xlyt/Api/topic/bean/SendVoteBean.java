/*
 * A distinct BaseBean type that adds no fields of its own.
 */
package com.dravovel.xlyt.Api.topic.bean;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SendVoteBean extends BaseBean {
}
