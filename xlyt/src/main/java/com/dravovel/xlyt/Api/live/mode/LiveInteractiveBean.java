/*
 * Holds the response of a live interactive page as plain data, extending BaseBean with four parts:
 * a rank block (RankBean), a broadcast section (BroadcastSectionBean), a nextChangeTime value and
 * a list of SectionListBean entries. Each SectionListBean carries its own list of
 * SectionDetailsBean entries, and each BroadcastSectionBean its list of BroadcastDetailsBean
 * entries. Every member is a field with a getter and setter, with no validation, conversion or
 * derived value. Any field never set stays null for objects and lists, or 0 for numbers.
 */
package com.dravovel.xlyt.Api.live.mode;

import com.solvitor.sdk.net.BaseBean;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.Api.rank.AnchorRankBean;
import com.dravovel.xlyt.Api.rank.ColumnRankBean;

import java.util.List;

public class LiveInteractiveBean extends BaseBean {
    /**
     * Ranking block; it is null until set, so callers must check it before reading its anchor or
     * column lists.
     */
    private RankBean rankPo;
    private BroadcastSectionBean broadcastSection;
    /**
     * Stored as long, but its only setter takes an int.
     */
    private long nextChangeTime;
    /**
     * Sections as stored, in the order given; no sorting, filtering or null check happens here.
     */
    private List<SectionListBean> sectionList;

    public RankBean getRankPo() {
        return rankPo;
    }

    public void setRankPo(RankBean rankPo) {
        this.rankPo = rankPo;
    }

    public BroadcastSectionBean getBroadcastSection() {
        return broadcastSection;
    }

    public void setBroadcastSection(BroadcastSectionBean broadcastSection) {
        this.broadcastSection = broadcastSection;
    }

    public long getNextChangeTime() {
        return nextChangeTime;
    }

    /**
     * The int parameter widens to long on assignment, so this setter can store only values in the
     * int range (at most 2147483647). getNextChangeTime returns the long field unchanged.
     */
    public void setNextChangeTime(int nextChangeTime) {
        this.nextChangeTime = nextChangeTime;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing items through it
     * changes this bean.
     */
    public List<SectionListBean> getSectionList() {
        return sectionList;
    }

    public void setSectionList(List<SectionListBean> sectionList) {
        this.sectionList = sectionList;
    }


    /**
     * Static nested class, so it can be created without a LiveInteractiveBean instance. It holds
     * one section with its detail entries and its column images.
     */
    public static class SectionListBean {
        /**
         * isExpired :        1 过期      0 未过期
         * isPurchased :         0 未购     1 已购
         * needPay :             0 不收费 1收费
         */

        private String liveImage;
        /**
         * sectionId is an int, while the ids in SectionDetailsBean, such as resourceId and
         * parentId, are Strings, so comparing them needs a conversion.
         */
        private int sectionId;
        private String sectionName;
        private String sectionTitle;
        /**
         * Kept as a raw String; nothing here maps it to a fixed set of values.
         */
        private String sectionType;
        private String staticImage;
        /**
         * These three flags are raw ints kept exactly as received. Nothing limits them to the
         * values documented above, so any other number passes through unchanged.
         */
        private int isExpired;
        private int isPurchased;
        private int needPay;
        /**
         * Two independent lists, sectionDetails for entries and columnImage for ImgListBean items;
         * either may be null when absent.
         */
        private List<SectionDetailsBean> sectionDetails;
        private List<ImgListBean> columnImage;

        public List<ImgListBean> getColumnImage() {
            return columnImage;
        }

        public void setColumnImage(List<ImgListBean> columnImage) {
            this.columnImage = columnImage;
        }

        public String getLiveImage() {
            return liveImage;
        }

        public void setLiveImage(String liveImage) {
            this.liveImage = liveImage;
        }

        public int getSectionId() {
            return sectionId;
        }

        public void setSectionId(int sectionId) {
            this.sectionId = sectionId;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public String getSectionTitle() {
            return sectionTitle;
        }

        public void setSectionTitle(String sectionTitle) {
            this.sectionTitle = sectionTitle;
        }

        public String getSectionType() {
            return sectionType;
        }

        public void setSectionType(String sectionType) {
            this.sectionType = sectionType;
        }

        public String getStaticImage() {
            return staticImage;
        }

        public void setStaticImage(String staticImage) {
            this.staticImage = staticImage;
        }

        public List<SectionDetailsBean> getSectionDetails() {
            return sectionDetails;
        }

        public void setSectionDetails(List<SectionDetailsBean> sectionDetails) {
            this.sectionDetails = sectionDetails;
        }

        public int getIsExpired() {
            return isExpired;
        }

        public void setIsExpired(int isExpired) {
            this.isExpired = isExpired;
        }

        public int getIsPurchased() {
            return isPurchased;
        }

        public void setIsPurchased(int isPurchased) {
            this.isPurchased = isPurchased;
        }

        public int getNeedPay() {
            return needPay;
        }

        public void setNeedPay(int needPay) {
            this.needPay = needPay;
        }

        /**
         * Inner (non-static) class, so outside SectionListBean an instance needs an enclosing one,
         * written as section.new SectionDetailsBean(). It holds one entry within a section.
         */
        public class SectionDetailsBean {
            private String columnRoomId;
            /**
             * startTime and endTime are kept as raw Strings with no parsing or ordering check, so
             * any time comparison must parse them first.
             */
            private String endTime;
            private String linkUrl;
            private String parentId;
            private String parentName;
            private String resourceId;
            private String resourceName;
            private String resourceStatus;
            private int resourceTemplate;
            private String resourceTitle;
            /**
             * roomBaseNum and statisticalData are separate ints that default to 0; nothing here
             * adds them together or derives one from the other.
             */
            private int roomBaseNum;
            private String startTime;
            private int statisticalData;
            private String subResourceId;
            /**
             * Uses AnchorpersonListEntity from the radio package; null when not provided.
             */
            private List<AnchorpersonListEntity> anchorpersonList;

            public String getParentName() {
                return parentName;
            }

            public void setParentName(String parentName) {
                this.parentName = parentName;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getSubResourceId() {
                return subResourceId;
            }

            public void setSubResourceId(String subResourceId) {
                this.subResourceId = subResourceId;
            }

            public String getColumnRoomId() {
                return columnRoomId;
            }

            public void setColumnRoomId(String columnRoomId) {
                this.columnRoomId = columnRoomId;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public String getResourceId() {
                return resourceId;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }

            public String getResourceName() {
                return resourceName;
            }

            public void setResourceName(String resourceName) {
                this.resourceName = resourceName;
            }

            public String getResourceStatus() {
                return resourceStatus;
            }

            public void setResourceStatus(String resourceStatus) {
                this.resourceStatus = resourceStatus;
            }

            public int getResourceTemplate() {
                return resourceTemplate;
            }

            public void setResourceTemplate(int resourceTemplate) {
                this.resourceTemplate = resourceTemplate;
            }

            public String getResourceTitle() {
                return resourceTitle;
            }

            public void setResourceTitle(String resourceTitle) {
                this.resourceTitle = resourceTitle;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public int getStatisticalData() {
                return statisticalData;
            }

            public void setStatisticalData(int statisticalData) {
                this.statisticalData = statisticalData;
            }

            public int getRoomBaseNum() {
                return roomBaseNum;
            }

            public void setRoomBaseNum(int roomBaseNum) {
                this.roomBaseNum = roomBaseNum;
            }

            public List<AnchorpersonListEntity> getAnchorpersonList() {
                return anchorpersonList;
            }

            public void setAnchorpersonList(List<AnchorpersonListEntity> anchorpersonList) {
                this.anchorpersonList = anchorpersonList;
            }
        }
    }


    /**
     * Inner class holding one broadcast section: layout, showRow and sectionId as ints, a name,
     * and a list of BroadcastDetailsBean. Creating one directly needs an enclosing
     * LiveInteractiveBean instance.
     */
    public class BroadcastSectionBean {
        private int layout;
        private int sectionId;
        private String sectionName;
        /**
         * layout and showRow are stored as given, with no range check.
         */
        private int showRow;
        private List<BroadcastDetailsBean> sectionDetails;

        public int getLayout() {
            return layout;
        }

        public void setLayout(int layout) {
            this.layout = layout;
        }

        public int getSectionId() {
            return sectionId;
        }

        public void setSectionId(int sectionId) {
            this.sectionId = sectionId;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public int getShowRow() {
            return showRow;
        }

        public void setShowRow(int showRow) {
            this.showRow = showRow;
        }

        public List<BroadcastDetailsBean> getSectionDetails() {
            return sectionDetails;
        }

        public void setSectionDetails(List<BroadcastDetailsBean> sectionDetails) {
            this.sectionDetails = sectionDetails;
        }

        /**
         * Inner class of BroadcastSectionBean in which every field is a String, ids and
         * switchStatus included, so callers compare them as strings or convert them first.
         */
        public class BroadcastDetailsBean {
            private String broadCastId;
            private String broadCastName;
            private String logoUrl;
            /**
             * modelType and the later interactiveModelType are two separate String fields, with no
             * link between them in this class.
             */
            private String modelType;
            private String playUrl;
            private String radioId;
            private String switchStatus;
            private String interactiveModelType;

            public String getBroadCastId() {
                return broadCastId;
            }

            public void setBroadCastId(String broadCastId) {
                this.broadCastId = broadCastId;
            }

            public String getBroadCastName() {
                return broadCastName;
            }

            public void setBroadCastName(String broadCastName) {
                this.broadCastName = broadCastName;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public void setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
            }

            public String getModelType() {
                return modelType;
            }

            public void setModelType(String modelType) {
                this.modelType = modelType;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }

            public String getRadioId() {
                return radioId;
            }

            public void setRadioId(String radioId) {
                this.radioId = radioId;
            }

            public String getSwitchStatus() {
                return switchStatus;
            }

            public void setSwitchStatus(String switchStatus) {
                this.switchStatus = switchStatus;
            }

            public String getInteractiveModelType() {
                return interactiveModelType;
            }

            public void setInteractiveModelType(String interactiveModelType) {
                this.interactiveModelType = interactiveModelType;
            }
        }
    }


    /**
     * Inner class for the rank block: a name, anchor rank items and column rank items taken from
     * AnchorRankBean and ColumnRankBean, plus an int switch.
     */
    public class RankBean {
        private String rankName;
        private List<AnchorRankBean.AnchorRankItem> anchorpersonList;
        private List<ColumnRankBean.ColumnRankItem> columnList;

        /**
         * A raw int; nothing in this class ties it to whether anchorpersonList is filled, so the
         * two are set independently.
         */
        private int anchorpersonSwitch;

        public String getRankName() {
            return rankName;
        }

        public void setRankName(String rankName) {
            this.rankName = rankName;
        }


        public List<AnchorRankBean.AnchorRankItem> getAnchorpersonList() {
            return anchorpersonList;
        }

        public void setAnchorpersonList(List<AnchorRankBean.AnchorRankItem> anchorpersonList) {
            this.anchorpersonList = anchorpersonList;
        }

        public List<ColumnRankBean.ColumnRankItem> getColumnList() {
            return columnList;
        }

        public void setColumnList(List<ColumnRankBean.ColumnRankItem> columnList) {
            this.columnList = columnList;
        }

        public int getAnchorpersonSwitch() {
            return anchorpersonSwitch;
        }

        public void setAnchorpersonSwitch(int anchorpersonSwitch) {
            this.anchorpersonSwitch = anchorpersonSwitch;
        }
    }


}
