/*
 * Adds a subtitle to BaseDetail, plus an image list that starts empty rather than null.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情
 */
public class NewsDetail extends BaseDetail implements Serializable {
    public List<String> imgs = new ArrayList<>();
    public String subtitle;
}
