/*
 * Answer carrying BaseBean's fields plus a list of levels, each with a number, name, icon and a
 * minimum score held as a double; the level fields have getters only.
 */
package com.dravovel.xlyt.Api.User;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The level table: each level starts at a points total.
 */
public class UserLevelBean extends BaseBean {

    /**
     * Null until set. The list keeps the order it was set with, and nothing here sorts it by
     * minScore.
     */
    private List<LevelBean> con;

    public List<LevelBean> getCon() {
        return con;
    }

    public void setCon(List<LevelBean> con) {
        this.con = con;
    }

    public static class LevelBean implements Serializable {
        private int level;
        private String name;
        private String icon;
        private double minScore;

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public double getMinScore() {
            return minScore;
        }
    }
}
