/*
 * Models a recommendation screen reply: a list of sections in con, a list of banners, a list of
 * turn entries and an int style. Each section ConBean holds its own list of DetailListBean items,
 * which ClickMoreBean reuses for its paged lists, and each BannerListBean may point to one
 * SongBean. All nested classes are static and Serializable, so they can be built without an outer
 * instance, and a section serializes only when every list it reaches is itself serializable. No
 * method computes or validates anything: each setter stores the reference it is given and each
 * getter returns it unchanged.
 */
package com.dravovel.xlyt.Api.recommend;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class RecommendBean extends BaseBean {
    /**
     * All three lists default to null, not empty, so a reply missing any of them needs a null
     * check before iteration.
     */
    private List<ConBean> con;
    private List<BannerListBean> bannerList;
    private List<TurnBean> turnList;
    /**
     * style is an int that reads 0 when absent; nothing here limits it to particular values.
     */
    private int style;

    /**
     * Returns the stored list itself, not a copy; sorting or filtering it in place changes what
     * every other holder of this bean sees.
     */
    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<TurnBean> getTurnList() {
        return turnList;
    }

    public void setTurnList(List<TurnBean> turnList) {
        this.turnList = turnList;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
    /**
     * A section: its items live in detailList, with name, layout, type, id and categoryId
     * describing the section itself.
     */
    public static class ConBean implements Serializable {
        private List<DetailListBean> detailList;
        private String name;
        /**
         * layout and type are ints defaulting to 0, while id and categoryId are Strings; nothing
         * here checks them against each other.
         */
        private int layout;
        private int type;
        /**
         * This id belongs to the section; each DetailListBean carries its own separate id.
         */
        private String id;
        private String categoryId;

        /**
         * Returns this section's own list, not a copy; ClickMoreBean holds separate lists even
         * though it shares the element class.
         */
        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<DetailListBean> detailList) {
            this.detailList = detailList;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLayout() {
            return layout;
        }

        public void setLayout(int layout) {
            this.layout = layout;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }
        /**
         * An item inside a section, also the element type of ClickMoreBean's list, so adding or
         * renaming a field here affects both replies.
         */
        public static class DetailListBean implements Serializable {
        /**
         * nextLiveTime is an int while startTime, endTime and createTime below are Strings, so
         * these time values cannot be compared without converting one form to the other.
         */
        private int nextLiveTime;

        public int getNextLiveTime() {
            return nextLiveTime;
        }

        public void setNextLiveTime(int nextLiveTime) {
            this.nextLiveTime = nextLiveTime;
        }
        private String descriptions;
        private String name;
        private String logo;
        /**
         * linkType is an int defaulting to 0, while type below is a String; the two are stored
         * separately and nothing here links one to the other.
         */
        private int linkType;
        private String id;
        private String radioId;
        /**
         * playUrl is per item; RadioModel.Con and SongBean have their own playUrl fields,
         * unrelated to this one.
         */
        private String playUrl;
        private String interactiveModelType;
        /**
         * This type is a String, unlike the int type on the enclosing ConBean, so compare it with
         * equals rather than ==.
         */
        private String type;
        private String linkUrl;
        private String albumId;
        private String providerCode;
        /**
         * clickCount and commentCount are Strings, so ordering by them as text puts "9" after
         * "10"; parse before comparing or summing.
         */
        private String clickCount;
        /**
         * userNames is one String, not a list; any splitting into separate names is left to the
         * reader.
         */
        private String userNames;
        private String startTime;
        private String createTime;
        private String commentCount;
        /**
         * Both list fields use fully qualified class names from other packages instead of imports,
         * and both default to null.
         */
        private List<com.dravovel.xlyt.Api.ImgListBean> imgList;
        private String videoLogo;
        /**
         * isExpired, needPay and isAudition also appear on SongBean and
         * FCAlbumSongListBean.ConBean, and listenType on the latter and BannerListBean; all
         * default to 0 and are not checked here.
         */
        private int isExpired;
        private int needPay;
        private int isAudition;
        private int listenType;
        /**
         * videoType and videoLogo are set separately, so one being present says nothing about the
         * other.
         */
        private int videoType;
        private List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList;
        /**
         * endTime is text like startTime; nothing here checks that it falls after startTime.
         */
        private String endTime;

        public String getDescriptions() {
            return descriptions;
        }

        public void setDescriptions(String descriptions) {
            this.descriptions = descriptions;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRadioId() {
            return radioId;
        }

        public void setRadioId(String radioId) {
            this.radioId = radioId;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getInteractiveModelType() {
            return interactiveModelType;
        }

        public void setInteractiveModelType(String interactiveModelType) {
            this.interactiveModelType = interactiveModelType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public void setProviderCode(String providerCode) {
            this.providerCode = providerCode;
        }

        public String getClickCount() {
            return clickCount;
        }

        public void setClickCount(String clickCount) {
            this.clickCount = clickCount;
        }

        public String getUserNames() {
            return userNames;
        }

        public void setUserNames(String userNames) {
            this.userNames = userNames;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public List<com.dravovel.xlyt.Api.ImgListBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<com.dravovel.xlyt.Api.ImgListBean> imgList) {
            this.imgList = imgList;
        }

        public String getVideoLogo() {
            return videoLogo;
        }

        public void setVideoLogo(String videoLogo) {
            this.videoLogo = videoLogo;
        }

        public int getIsExpired() {
            return isExpired;
        }

        public void setIsExpired(int isExpired) {
            this.isExpired = isExpired;
        }

        public int getNeedPay() {
            return needPay;
        }

        public void setNeedPay(int needPay) {
            this.needPay = needPay;
        }

        public int getIsAudition() {
            return isAudition;
        }

        public void setIsAudition(int isAudition) {
            this.isAudition = isAudition;
        }

        public int getListenType() {
            return listenType;
        }

        public void setListenType(int listenType) {
            this.listenType = listenType;
        }

        public int getVideoType() {
            return videoType;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> getAnchorpersonList() {
            return anchorpersonList;
        }

        public void setAnchorpersonList(List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList) {
            this.anchorpersonList = anchorpersonList;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
        }
    }
    /**
     * A banner entry: besides its own title, url and link fields it can carry broadcasting
     * details, a program reference, a single SongBean and an anchor list.
     */
    public static class BannerListBean implements Serializable {
        /**
         * broadcastingId goes with broadcastingName, broadcastingFrequency and broadcastingPlayUrl
         * below, but each is set on its own and may be null independently.
         */
        private String broadcastingId;

        public String getBroadcastingId() {
            return broadcastingId;
        }

        public void setBroadcastingId(String broadcastingId) {
            this.broadcastingId = broadcastingId;
        }

        private String url;
        private String id;
        /**
         * This field is named prividerCode, while DetailListBean's is providerCode; code copying
         * values between the two must map one name to the other.
         */
        private String prividerCode;
        private int linkType;
        private String columnId;
        private String title;
        private String linkUrl;
        /**
         * createTime is text here as on DetailListBean, so comparing banners by it compares
         * characters, not instants.
         */
        private String createTime;
        private String broadcastingName;
        private String broadcastingFrequency;
        private String programId;
        /**
         * song holds one nested SongBean, null when absent, so reading song.getPlayUrl() needs a
         * null check first.
         */
        private SongBean song;
        /**
         * sikpUrl is separate from url and linkUrl; each is stored and returned on its own.
         */
        private String sikpUrl;
        private String broadcastingPlayUrl;
        private String programColumnName;
        /**
         * Same fully qualified AnchorpersonListEntity list type as on DetailListBean; null until
         * set.
         */
        private List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList;
        /**
         * listenType is an int defaulting to 0, matching the int listenType on DetailListBean.
         */
        private int listenType;
        /**
         * A boolean, so an unset value reads false; its accessor is isAdHub, following the
         * JavaBeans form for boolean properties.
         */
        private boolean adHub;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrividerCode() {
            return prividerCode;
        }

        public void setPrividerCode(String prividerCode) {
            this.prividerCode = prividerCode;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getBroadcastingName() {
            return broadcastingName;
        }

        public void setBroadcastingName(String broadcastingName) {
            this.broadcastingName = broadcastingName;
        }

        public String getBroadcastingFrequency() {
            return broadcastingFrequency;
        }

        public void setBroadcastingFrequency(String broadcastingFrequency) {
            this.broadcastingFrequency = broadcastingFrequency;
        }

        public String getProgramId() {
            return programId;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public SongBean getSong() {
            return song;
        }

        public void setSong(SongBean song) {
            this.song = song;
        }

        public String getSikpUrl() {
            return sikpUrl;
        }

        public void setSikpUrl(String sikpUrl) {
            this.sikpUrl = sikpUrl;
        }

        public String getBroadcastingPlayUrl() {
            return broadcastingPlayUrl;
        }

        public void setBroadcastingPlayUrl(String broadcastingPlayUrl) {
            this.broadcastingPlayUrl = broadcastingPlayUrl;
        }

        public String getProgramColumnName() {
            return programColumnName;
        }

        public void setProgramColumnName(String programColumnName) {
            this.programColumnName = programColumnName;
        }

        public List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> getAnchorpersonList() {
            return anchorpersonList;
        }

        public void setAnchorpersonList(List<com.dravovel.xlyt.Api.radio.AnchorpersonListEntity> anchorpersonList) {
            this.anchorpersonList = anchorpersonList;
        }

        public int getListenType() {
            return listenType;
        }

        public void setListenType(int listenType) {
            this.listenType = listenType;
        }

        public boolean isAdHub() {
            return adHub;
        }

        public void setAdHub(boolean adHub) {
            this.adHub = adHub;
        }
    }
    /**
     * A turn entry: Strings for its kinds, link, title, icons and id, plus an int isBig.
     */
    public static class TurnBean implements Serializable {
        /**
         * turnType and type are two distinct String fields; setting one leaves the other
         * unchanged.
         */
        private String turnType;
        private String type;
        private String linkName;
        private String linkUrl;
        private String title;
        /**
         * enable and integral are kept as text, so any true/false test or arithmetic on them needs
         * a parse first; for example "10" plus "5" as Strings joins to "105".
         */
        private String enable;
        private String integral;
        private String linkLogo;
        private String id;
        private String icon;
        /**
         * isBig is an int defaulting to 0, not a boolean, so any int can be stored.
         */
        private int isBig;

        public String getTurnType() {
            return turnType;
        }

        public void setTurnType(String turnType) {
            this.turnType = turnType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLinkName() {
            return linkName;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getLinkLogo() {
            return linkLogo;
        }

        public void setLinkLogo(String linkLogo) {
            this.linkLogo = linkLogo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getIsBig() {
            return isBig;
        }

        public void setIsBig(int isBig) {
            this.isBig = isBig;
        }
    }

    /**
     * A single track attached to a banner through BannerListBean.song, with its own id, play URL,
     * name, logo URL and three int flags.
     */
    public static class SongBean implements Serializable {
        private String id;
        private String playUrl;
        private String name;
        private String logoUrl;
        /**
         * These three ints default to 0; unlike DetailListBean, this class has no listenType, so
         * code handling both must not expect one here.
         */
        private int isExpired;
        private int needPay;
        private int isAudition;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public int getIsExpired() {
            return isExpired;
        }

        public void setIsExpired(int isExpired) {
            this.isExpired = isExpired;
        }

        public int getNeedPay() {
            return needPay;
        }

        public void setNeedPay(int needPay) {
            this.needPay = needPay;
        }

        public int getIsAudition() {
            return isAudition;
        }

        public void setIsAudition(int isAudition) {
            this.isAudition = isAudition;
        }
    }
}
