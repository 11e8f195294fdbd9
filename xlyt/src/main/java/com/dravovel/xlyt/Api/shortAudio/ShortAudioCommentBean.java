package com.dravovel.xlyt.Api.shortAudio;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ShortAudioCommentBean extends BaseBean {
    public static class ConBean implements Serializable {
    }
}
