package com.calratra.radiopeanut.mvp.modle.mine;

/**
 * Favourite station or room entry; selected is local list state, not part of the response.
 */
public class CollectRadioInfo {
    public String bs_id;//电台id
    public int id;
    public String did;//直播间id
    public String stream;//流名称
    public String show_name;//地区
    public String cate_name;//电台名称
    public String name;
    public String img;//电台图标
    public String live_id; //直播间id
    public String live_room_title;//直播间标题
    public boolean selected;
    public String time;
    public String msg; //节目名称
    public int type;//是直播间还是娱乐
    public String views;//观看人数
    public String userId;//唯一标识
    /**
     * Nullable boxed id so an unset value can be told apart from zero.
     */
    public Long localId;//应用全局唯一id，如果列表数据顺序不固定，则单独设置一个全局唯一字段
}
