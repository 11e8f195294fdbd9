package com.dravovel.xlyt.module.homepage.choiceness;

import com.dravovel.xlyt.Api.recommend.RecommendBean;

/**
 * @des 快速播放接口
 */
public interface IFastPlay {

    /**
     *点击快速播放
     * @param bean 参数
     * @param clickPos 当前播放的下标
     */
    void play(RecommendBean.ConBean.DetailListBean bean, int clickPos);

}
