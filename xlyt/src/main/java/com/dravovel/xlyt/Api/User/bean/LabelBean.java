/*
 * Holds a parsed label reply. Besides the status fields inherited from BaseBean, con carries a
 * list of Label groups. Each group has its own page data and a list of pageItem entries, each
 * pairing a label id with its title. The types are plain holders with getters and setters and no
 * logic. Every field is whatever was set on it, or the Java default otherwise: null for lists and
 * strings, 0 for ints.
 */
package com.dravovel.xlyt.Api.User.bean;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class LabelBean extends BaseBean {
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<Label> con;

    public List<Label> getCon() {
        return con;
    }

    public void setCon(List<Label> con) {
        this.con = con;
    }

    public static class Label{
        private int pageId;
        private int chooseType;
        private int pageIndex;
        private String pageTitle;
        /**
         * Entries of this group; null if never set.
         */
        private List<pageItem> pageList;

        public int getPageId() {
            return pageId;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public int getChooseType() {
            return chooseType;
        }

        public void setChooseType(int chooseType) {
            this.chooseType = chooseType;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public List<pageItem> getPageList() {
            return pageList;
        }

        public void setPageList(List<pageItem> pageList) {
            this.pageList = pageList;
        }

        public static class pageItem{
            private String labelId;
            private String labelTitle;

            public String getLabelId() {
                return labelId;
            }

            public void setLabelId(String labelId) {
                this.labelId = labelId;
            }

            public String getLabelTitle() {
                return labelTitle;
            }

            public void setLabelTitle(String labelTitle) {
                this.labelTitle = labelTitle;
            }
        }
    }


}
