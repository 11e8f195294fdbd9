/*
 * Models a feed card that holds a list of BaseContent items plus layout and paging fields. A
 * multi-type list places it through getItemType. The card extends BaseBean and is filled by
 * fastjson, and its name field also accepts a title key. The class also defines two sets of
 * integer codes: MODEL_* for content models and TYPE_* for card and item layouts.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import com.alibaba.fastjson.annotation.JSONField;
import com.calratra.radiopeanut.base.baseAdapter.util.MultiItemEntity;
import com.calratra.radiopeanut.mvp.modle.BaseBean;
import com.calratra.radiopeanut.mvp.modle.Tag;

import java.util.List;

public class BaseCard extends BaseBean implements MultiItemEntity {

    public int is_page;


    public List<BaseContent> content;
    public int cate_num;
    public int end_last;
    public long cid;
    public String created;
    public long id;
    /**
     * fastjson fills name from either a name key or a title key.
     */
    @JSONField(alternateNames = "title", name = "name")
    public String name;
    public String num;
    public String model_image;
    public List<String> image;
    public int content_id;
    public int is_more;

    public int live_type;

    public int modelid;
    public int update_type;

    public List<Tag> tags;

    //图片样式
    public int module;

    //内容，App后台使用
    public String url;


    public String bs_type;
    public int bs_id;
    public String bs_play_url;

    public int cid_type;

    public int adv_type;

    public String video_url;
    public String video_image;

    public int type;

    /**
     * Returns type unchanged, so the layout choice follows the server's type value directly.
     * Unlike BaseContent, no adv_type override applies.
     */
    @Override
    public int getItemType() {
        return type;
    }

    //文章
    public final static int MODEL_ARTICLE = 1;
    //图集
    public final static int MODEL_ATLAS = 2;
    //小视频
    public final static int MODEL_SHORT_VIDEO = 18;
    //自定义
    public final static int MODEL_CUSTOM = 3;
    //海报
    public final static int MODEL_POSTER = 14;
    //视频
    public final static int MODEL_VIDEO = 4;

    /**
     * MODEL_SHORT_VIDEO, at 18, has the same value as TYPE_SHORT_VIDEO and TYPE_DOWNLOAD.
     */
    public final static int MODEL_VIDEOTOPIC = 91;
    //专题
    public final static int MODEL_SPECIAL = 5;
    //直播
    public final static int MODEL_LIVES = 6;
    //攻略
    public final static int MODEL_STRATEGY = 7;
    //店铺
    public final static int MODEL_MERCHANT = 8;
    public final static int MODEL_VISIBLE_SPECIALT = 9;
    //自定义类
    public final static int MODEL_CUSTOM_SPECIALT = 19;

    public final static int MODEL_MUSIC = 15;

    public final static int MODEL_MUSIC_ALBUM = 16;
    public final static int MODEL_POSTER_TOPIC = 22;

    public final static int MODEL_VIDEO_ALBUM = 17;

    public final static int MODEL_LIVE_BROADCAST = 20;
    public final static int MODEL_LIVE_INTERNET = 21;

    /**
     * Many TYPE codes share a value. 0 is both TYPE_ADV and TYPE_NO_IMAGE, 1 is TYPE_BANNER and
     * TYPE_SMALL_IMAGE, 2 is TYPE_BIG_IMAGE and TYPE_QUICK_ENTRY, and 16 is TYPE_IMAGE_TEXT and
     * TYPE_LIKE_MUSIC. A single switch cannot hold two case labels with the same constant value,
     * so colliding names have to be matched in separate contexts.
     */
    public final static int TYPE_ACTIVITY = 118;
    public final static int TYPE_ADV = 0;
    public final static int TYPE_AD_APP = 8;
    public final static int TYPE_AD_IMAGE_TEXT = 6;
    public final static int TYPE_AD_TEXT = 7;
    public final static int TYPE_AD_VIDEO = 9;
    public final static int TYPE_ANCHOR = 1003;
    /**
     * The codes 1001 to 1006 collide with no other constant in this class.
     */
    public final static int TYPE_ARRAY = 1002;
    public final static int TYPE_BANNER = 1;
    public final static int TYPE_BIG_IMAGE = 2;
    public final static int TYPE_BIG_VIDEO = 5;
    public final static int TYPE_CIRCLE = 200;
    public final static int TYPE_DISCLOSE = 1006;
    public final static int TYPE_DOWNLOAD = 18;
    public final static int TYPE_FM = 20;
    /**
     * 6, 7, 8 and 9 are also the values of TYPE_AD_IMAGE_TEXT, TYPE_AD_TEXT, TYPE_AD_APP and
     * TYPE_AD_VIDEO, and 9 is TYPE_HORI_VIDEO as well.
     */
    public final static int TYPE_HORI_MUSIC = 6;
    public final static int TYPE_HORI_VIDEO = 9;
    public final static int TYPE_IMAGES = 4;
    public final static int TYPE_IMAGE_TEXT = 16;
    public final static int TYPE_INFO = 14;
    public final static int TYPE_LIKE_MUSIC = 16;
    public final static int TYPE_LIKE_VIDEO = 17;
    public final static int TYPE_LIVE_HOST = 12;
    public final static int TYPE_MUSIC_ALBUM = 8;
    public final static int TYPE_MUTIL_LIVE = 4;
    public final static int TYPE_NET = 21;
    public final static int TYPE_NO_IMAGE = 0;
    public final static int TYPE_OTHER = 15;
    public final static int TYPE_PODCAST = 13;
    public final static int TYPE_POLITICS = 1005;
    public final static int TYPE_QUICK_ENTRY = 2;
    public final static int TYPE_RADIO_STATION = 3;
    public final static int TYPE_RECOMMEND_HOR = 23;
    public final static int TYPE_RECOMMEND_LIVE = 24;
    public final static int TYPE_RECOMMEND_VER = 22;
    public final static int TYPE_RECOMMEND_VIDEO = 21;
    /**
     * 18 is shared with TYPE_DOWNLOAD and MODEL_SHORT_VIDEO. Likewise, 19 is both
     * TYPE_SIGNLE_BIG_VIDEO and TYPE_VIDEO_AD, and 20 is both TYPE_FM and TYPE_THREE_MUSIC.
     */
    public final static int TYPE_SHORT_VIDEO = 18;
    public final static int TYPE_SIGNLE_BIG_VIDEO = 19;
    public final static int TYPE_SINGLE_LIVE = 5;
    public final static int TYPE_SMALL_IMAGE = 1;
    public final static int TYPE_SMALL_IMAGES = 3;
    public final static int TYPE_STRING = 1001;
    public final static int TYPE_SUBSCRUBER = 1004;
    public final static int TYPE_TEXT = 17;
    public final static int TYPE_THREE_MUSIC = 20;
    public final static int TYPE_VERT_MUSIC = 7;
    public final static int TYPE_VERT_VIDEO = 10;
    public final static int TYPE_VIDEOS = 11;
    public final static int TYPE_VIDEO_AD = 19;
    public final static int TYPE_VIDEO_FM = 12;
    public final static int TYPE_VIDEO_LIVE = 11;
    public final static int TYPE_VOTE = 117;


}
