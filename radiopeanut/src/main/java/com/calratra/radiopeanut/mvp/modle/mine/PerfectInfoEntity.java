/*
 * Holds the answer of the profile completion pages: the birth-year choices as plain strings and
 * the interest tags as TagsBean items, each behind a getter and a setter.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

import java.util.List;

/**
 * The choices of the profile completion pages: the birth-year ranges and the interest tags.
 */
public class PerfectInfoEntity {
    private List<String> years;
    private List<TagsBean> tags;

    public List<String> getYears() {
        return years;
    }

    public void setYears(List<String> years) {
        this.years = years;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    /** An interest tag the user can pick. */
    public static class TagsBean {
        private int id;
        private String name;
        private String image;
        /**
         * selected defaults to false until setSelected changes it; the tag's id, name and image
         * stay as parsed unless their setters are called.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
