package com.dravovel.xlyt.Api.live.mode;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ProgramColumnInfo extends BaseBean {
    private ConBean object;

    public ConBean getObject() {
        return object;
    }

    public void setObject(ConBean object) {
        this.object = object;
    }

    public static class ConBean implements Serializable {
    }
}
