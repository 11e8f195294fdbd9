package com.dravovel.xlyt.Api.rank;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ColumnRankBean extends BaseBean {
    public static class ColumnRankItem implements Serializable {
    }
}
