/*
 * Holds a welfare result response for the live module as plain data: an int status and a
 * WelfareInfoBean, both stored and returned unchanged, on top of BaseBean.
 */
package com.dravovel.xlyt.Api.live.mode;

import com.solvitor.sdk.net.BaseBean;
import com.dravovel.xlyt.Api.topic.bean.WelfareInfoBean;

public class WelfareResultBean extends BaseBean {
  private int status;//0 未领取, 1已领取
  private WelfareInfoBean welfareInfo;

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public WelfareInfoBean getWelfareInfo() {
    return welfareInfo;
  }

  public void setWelfareInfo(WelfareInfoBean welfareInfo) {
    this.welfareInfo = welfareInfo;
  }
}
