package com.dravovel.xlyt.Api.live.mode;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ColumnAnchorInfo extends BaseBean {
    public static class ColumnAnchorBean implements Serializable {
        public static class RewardRankingListBean implements Serializable {
        }
    }
}
