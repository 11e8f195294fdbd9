/*
 * Anchor home data kept in private fields behind plain getters and setters: an AnchorEntity, a
 * cover string and four long counters. Setters store the given reference or value as is, with no
 * checks, so a null anchor or cover passes straight through to its getter.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

import com.calratra.radiopeanut.mvp.modle.interaction.AnchorEntity;

public class AnchorHomeEntity {

    private AnchorEntity anchor;

    private String cover;

    /**
     * Counters are long, so values beyond the int range still fit.
     */
    private long fans;

    private long attentions;

    private long scores;

    private long cons;

    public AnchorEntity getAnchor() {
        return anchor;
    }

    public void setAnchor(AnchorEntity anchor) {
        this.anchor = anchor;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getFans() {
        return fans;
    }

    public void setFans(long fans) {
        this.fans = fans;
    }

    public long getAttentions() {
        return attentions;
    }

    public void setAttentions(long attentions) {
        this.attentions = attentions;
    }

    public long getScores() {
        return scores;
    }

    public void setScores(long scores) {
        this.scores = scores;
    }

    public long getCons() {
        return cons;
    }

    public void setCons(long cons) {
        this.cons = cons;
    }
}
