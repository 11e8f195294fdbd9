package com.dravovel.xlyt.Api.rank;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AnchorRankBean extends BaseBean {
    public static class AnchorRankItem implements Serializable {
    }
}
