/*
 * Models a broadcast's program schedule: the broadcast's name, image and play URL, plus con, a
 * list of ProgramItem entries that each pair a datetime with a list of ProgamlistEntity programs.
 * RadioApi.getProgramList passes this class as the response type. Program entries carry anchors
 * and logos, and their setCover resolves the cover from the logo list at the moment it is called,
 * so the order in which fields are filled matters. Both the model and the entries offer clone
 * methods that fall back to a new empty instance when super.clone() fails.
 */
package com.dravovel.xlyt.Api.radio;

import com.solvitor.sdk.net.BaseBean;
import com.dravovel.xlyt.Api.ImgListBean;

import java.io.Serializable;
import java.util.List;

public class ProgramListModel extends BaseBean implements Cloneable {

    private String broadcastLiveImg;
    private String broadcastName;
    private String broadcastPlayUrl;
    /**
     * Held as an int, while each program's start and end times are Strings.
     */
    private int nextLiveTime;
    private List<ProgramItem> con;
    private String interactiveModelType;
    private String modelType;

    /**
     * Returns super.clone() cast to this type. If that throws, the stack trace is printed and the
     * freshly constructed empty model is returned instead, so callers never see the declared
     * exception from this body.
     */
    @Override
    public ProgramListModel clone() throws CloneNotSupportedException {
        ProgramListModel con = new ProgramListModel();
        try {

            con = (ProgramListModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return con;
    }



    public String getInteractiveModelType() {
        return interactiveModelType;
    }

    public void setInteractiveModelType(String interactiveModelType) {
        this.interactiveModelType = interactiveModelType;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getBroadcastLiveImg() {
        return broadcastLiveImg;
    }

    public void setBroadcastLiveImg(String broadcastLiveImg) {
        this.broadcastLiveImg = broadcastLiveImg;
    }

    public String getBroadcastName() {
        return broadcastName;
    }

    public void setBroadcastName(String broadcastName) {
        this.broadcastName = broadcastName;
    }

    public String getBroadcastPlayUrl() {
        return broadcastPlayUrl;
    }

    public void setBroadcastPlayUrl(String broadcastPlayUrl) {
        this.broadcastPlayUrl = broadcastPlayUrl;
    }

    public int getNextLiveTime() {
        return nextLiveTime;
    }

    public void setNextLiveTime(int nextLiveTime) {
        this.nextLiveTime = nextLiveTime;
    }

    public void setCon(List<ProgramItem> con) {
        this.con = con;
    }

    /**
     * Returns the stored list itself, null until setCon is called.
     */
    public List<ProgramItem> getCon() {
        return con;
    }

    /**
     * Groups programs under one datetime string; unlike its entries it is neither Serializable nor
     * Cloneable.
     */
    public static class ProgramItem {
        private String datetime;
        private List<ProgamlistEntity> progamlist;

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setProgamlist(List<ProgamlistEntity> progamlist) {
            this.progamlist = progamlist;
        }

        public List<ProgamlistEntity> getProgamlist() {
            return progamlist;
        }

        /**
         * One program slot: ids, cover, times as text, play data, anchors and logos.
         */
        public static class ProgamlistEntity implements Serializable,Cloneable{

            private String channelId;
            private String columnId;
            private String columnRoomId;
            private String cover;
            private String endTime;
            private String id;
            private String name;
            private String playTimes;
            private String playUrl;
            private String programDate;
            private String startTime;
            private String type;
            private String broadcastName;

            private int appraiseCount;

            private List<AnchorpersonListEntity> anchorpersonList;

            private List<ImgListBean> logoList;

            /**
             * Object.clone copies fields one by one, so the copy shares anchorpersonList and
             * logoList with the original. Strings are immutable, so only the lists need copying if
             * the copy is to be changed on its own. On failure it prints the trace and returns a
             * new empty entity.
             */
            @Override
            public ProgamlistEntity clone()  {
                ProgamlistEntity con = new ProgamlistEntity();
                try {

                    con = (ProgamlistEntity) super.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return con;
            }

            public String getColumnRoomId() {
                return columnRoomId;
            }

            public void setColumnRoomId(String columnRoomId) {
                this.columnRoomId = columnRoomId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }
            public void setColumnId(String columnId) {
                this.columnId = columnId;
            }
            /**
             * Which value wins is decided here, once: setLogoList must run before setCover for the
             * logo to apply, and a later setLogoList does not change the stored cover. Example:
             * with logoList holding one image whose URL is a.png, setCover("b.png") stores a.png;
             * with a null or empty list it stores b.png.
             */
            public void setCover(String cover) {

                // the first logo takes precedence over the given cover
                if(getLogoList() != null && getLogoList().size() > 0){
                    this.cover = getLogoList().get(0).getUrl();
                }else{
                    this.cover =cover;

                }
            }
            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }
            public void setId(String id) {
                this.id = id;
            }
            public void setName(String name) {
                this.name = name;
            }
            public void setPlayTimes(String playTimes) {
                this.playTimes = playTimes;
            }
            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }
            public void setProgramDate(String programDate) {
                this.programDate = programDate;
            }
            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }
            public void setType(String type) {
                this.type = type;
            }
            /**
             * Stored by reference, not copied, so the caller's list and this entity stay linked.
             */
            public void setAnchorpersonList(List<AnchorpersonListEntity> anchorpersonList) {
                this.anchorpersonList = anchorpersonList;
            }

            public void setLogoList(List<ImgListBean> logoList) {
                this.logoList = logoList;
            }

            public String getChannelId() {
                return channelId;
            }

            public String getColumnId() {
                return columnId;
            }

            /**
             * Returns the value setCover resolved, without looking at logoList again.
             */
            public String getCover() {

                return cover;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getId() {
                return id;
            }
            public String getName() {
                return name;
            }
            public String getPlayTimes() {
                return playTimes;
            }
            public String getPlayUrl() {
                return playUrl;
            }
            public String getProgramDate() {
                return programDate;
            }

            public String getStartTime() {
                return startTime;
            }
            public String getType() {
                return type;
            }

            public String getBroadcastName() {
                return broadcastName;
            }

            public void setBroadcastName(String broadcastName) {
                this.broadcastName = broadcastName;
            }
            public int getAppraiseCount() {
                return appraiseCount;
            }

            public void setAppraiseCount(int appraiseCount) {
                this.appraiseCount = appraiseCount;
            }
            /**
             * Returns the stored list itself; it is null if never set.
             */
            public List<AnchorpersonListEntity> getAnchorpersonList() {
                return anchorpersonList;
            }

            public List<ImgListBean> getLogoList() {
                return logoList;
            }


        }
    }

}
