/*
 * Holds a chat account profile (icon, level logo, nickname and anchor flag) as Strings; only the
 * anchor flag getter alters what it returns.
 */
package com.dravovel.xlyt.Api.nim.mode;

import android.text.TextUtils;

public class NimAccount {
  private String icon;
  private String levelLogo;
  private String nickName;
  private String isAnchor;//1:是主播  0：不是

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public String getLevelLogo() {
    return levelLogo;
  }

  public void setLevelLogo(String levelLogo) {
    this.levelLogo = levelLogo;
  }

  public String getNickName() {
    return nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  /**
   * TextUtils.isEmpty is true for both null and empty strings, so this getter never returns null:
   * an unset isAnchor comes back as "".
   */
  public String getIsAnchor() {
    return TextUtils.isEmpty(isAnchor)?"":isAnchor;
  }

  public void setIsAnchor(String isAnchor) {
    this.isAnchor = isAnchor;
  }
}
