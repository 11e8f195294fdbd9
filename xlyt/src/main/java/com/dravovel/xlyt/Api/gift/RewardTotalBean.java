package com.dravovel.xlyt.Api.gift;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class RewardTotalBean extends BaseBean {
    public static class AnchorAccountListBean implements Serializable {
    }
}
