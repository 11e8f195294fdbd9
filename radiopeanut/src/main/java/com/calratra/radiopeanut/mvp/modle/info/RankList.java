/*
 * Holds a list of rank entries together with a date string.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import java.util.List;

public class RankList {
    public List<RankItem> data;
    public String date;
}
