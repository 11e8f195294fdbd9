/*
 * Adds no fields or methods to BaseBean.
 */
package com.dravovel.xlyt.Api.User.account;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class RewardRecordBean extends BaseBean {
}
