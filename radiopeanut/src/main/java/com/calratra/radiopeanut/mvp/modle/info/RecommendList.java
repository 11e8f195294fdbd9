/*
 * Combines a rank count, a ranking list and subscription items.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import java.util.List;

public class RecommendList {

    public int rank_num;

    public List<RankItem> rank_list;

    public List<SubscribeItem> data;
}
