package com.dravovel.xlyt.Api.shortAudio;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ShortAudioQuestionBean extends BaseBean {
    private ConBean object;

    public ConBean getObject() {
        return object;
    }

    public void setObject(ConBean object) {
        this.object = object;
    }
    public static class ObjectBean implements Serializable {
        public static class OptionListBean implements Serializable {
        }
    }

    public static class ConBean implements Serializable {
    }
}
