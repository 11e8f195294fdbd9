package com.dravovel.xlyt.Api.shortAudio;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ShortAudioQuestionBean extends BaseBean {
    public static class ObjectBean implements Serializable {
        public static class OptionListBean implements Serializable {
        }
    }
}
