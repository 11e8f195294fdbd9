/*
 * Response holding a list of topics and a list of focus images, with an error code and message,
 * behind plain getters and setters.
 */
package com.calratra.radiopeanut.mvp.modle;

import com.calratra.radiopeanut.mvp.modle.interaction.FocusImage;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;

import java.util.List;

public class CircleTopicEntity {
    private List<TopicEntity> topic;
    private String error_msg;
    private int error_code;
    private List<FocusImage> focus;

    /**
     * True only when both lists are null or empty. For example, an empty topic list with a
     * one-item focus list gives false, while null topic and null focus give true. The error code
     * and message are not checked.
     */
    public boolean isEmpty() {
        return (topic == null || topic.isEmpty()) && (focus == null || focus.isEmpty());
    }

    public List<TopicEntity> getTopic() {
        return topic;
    }

    public void setTopic(List<TopicEntity> topic) {
        this.topic = topic;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public List<FocusImage> getFocus() {
        return focus;
    }

    public void setFocus(List<FocusImage> focus) {
        this.focus = focus;
    }
}
