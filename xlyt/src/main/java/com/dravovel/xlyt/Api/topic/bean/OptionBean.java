/*
 * Holds one vote option: its id, name, percent and isCheck.
 */
package com.dravovel.xlyt.Api.topic.bean;

import java.io.Serializable;
import java.util.List;

public class OptionBean implements Serializable {
    private String name;
    /**
     * An int, so shares are whole numbers. Nothing here checks that the options add up to 100.
     */
    private int percent;
    /**
     * An int, not a boolean. An unset value reads as 0.
     */
    private int isCheck;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
