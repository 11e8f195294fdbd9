/*
 * Models a list of stations: each Con carries a name, play URL, ids, logo, click count and model
 * type, plus a nested ConItem that in turn holds a list of Logo pictures. Data is reached one way,
 * from the outer list through Con.getCon() to ConItem.getLogoList() and each Logo's url. All three
 * nested classes are static and Serializable, so a Con serializes whole only when every list it
 * reaches is a serializable implementation.
 */
package com.dravovel.xlyt.Api.radio;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class RadioModel extends BaseBean {
    private List<Con> con;

    public List<Con> getCon() {
        return con;
    }

    public void setCon(List<Con> con) {
        this.con = con;
    }
    /**
     * With no serialVersionUID declared, Java derives one from the class shape; adding, removing
     * or renaming a field changes it and earlier serialized copies then fail to load.
     */
    public static class Con implements Serializable {
        private String broadCastName;
        private String playUrl;
        private String broadCastId;
        /**
         * Named con like the outer list but holding a single ConItem, so RadioModel.getCon()
         * returns a list while Con.getCon() returns one object.
         */
        private ConItem con;
        private String logoUrl;
        /**
         * clickCount is text; sorting stations by it as Strings puts "9" after "10", so parse it
         * before comparing.
         */
        private String clickCount;
        private String modelType;
        private String radioId;

        public String getBroadCastName() {
            return broadCastName;
        }

        public void setBroadCastName(String broadCastName) {
            this.broadCastName = broadCastName;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getBroadCastId() {
            return broadCastId;
        }

        public void setBroadCastId(String broadCastId) {
            this.broadCastId = broadCastId;
        }

        public ConItem getCon() {
            return con;
        }

        public void setCon(ConItem con) {
            this.con = con;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getClickCount() {
            return clickCount;
        }

        public void setClickCount(String clickCount) {
            this.clickCount = clickCount;
        }

        public String getModelType() {
            return modelType;
        }

        public void setModelType(String modelType) {
            this.modelType = modelType;
        }

        public String getRadioId() {
            return radioId;
        }

        public void setRadioId(String radioId) {
            this.radioId = radioId;
        }
    }

    /** The programme the station has on air. */
    public static class ConItem implements Serializable {
        private String id;
        private String name;
        private String anchorperson;
        private List<Logo> logoList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAnchorperson() {
            return anchorperson;
        }

        public void setAnchorperson(String anchorperson) {
            this.anchorperson = anchorperson;
        }

        public List<Logo> getLogoList() {
            return logoList;
        }

        public void setLogoList(List<Logo> logoList) {
            this.logoList = logoList;
        }
    }

    /** A picture of the programme on air. */
    public static class Logo implements Serializable {
        /**
         * Has a getter but no setter here, so ordinary Java code cannot assign url; it stays null
         * unless something writes the field directly.
         */
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
