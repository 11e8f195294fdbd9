/*
 * Wraps the getTopicInfo reply: a BaseBean whose topicInfo list holds TopicBean entries from the
 * topic package.
 */
package com.dravovel.xlyt.Api.live.mode;

import com.solvitor.sdk.net.BaseBean;
import com.dravovel.xlyt.Api.topic.bean.TopicBean;

import java.util.List;

public class ColumnTopicBean extends BaseBean {
    private List<TopicBean> topicInfo;

    public List<TopicBean> getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(List<TopicBean> topicInfo) {
        this.topicInfo = topicInfo;
    }

}
