/*
 * Returns two independent lists for an anchor: con entries with a column id, name and logo, and a
 * list of ShortAudioBean items. Either list may be null while the other is filled.
 */
package com.dravovel.xlyt.Api.anchor.bean;

import com.dravovel.xlyt.Api.shortAudio.ShortAudioBean;
import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AnchorProductListBean extends BaseBean {
    private List<ConBean> con;
    private List<ShortAudioBean> shortAudioList;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    public List<ShortAudioBean> getShortAudioList() {
        return shortAudioList;
    }

    public void setShortAudioList(List<ShortAudioBean> shortAudioList) {
        this.shortAudioList = shortAudioList;
    }
    /** One album of the anchor. */
    public static class ConBean implements Serializable {
        /**
         * The class offers no setters, so these three fields stay null unless they are assigned by
         * some means other than the methods shown; the getters only read them.
         */
        private String columnId;
        private String columnName;
        private String columnLogo;

        public String getColumnId() {
            return columnId;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getColumnLogo() {
            return columnLogo;
        }
    }
}
