/*
 * Serializable bean with string fields and matching getters and setters; unlike Coupon, it does
 * not extend BaseBean. Flags and counts are strings too, and nothing here parses, validates or
 * defaults them, so every field that was never set reads as null.
 */
package com.dravovel.xlyt.Api.giftbox;

import java.io.Serializable;
import java.util.List;

public class GiftBox implements Serializable {
    private String logo;
    private String recommendWord;
    /**
     * A string, not a boolean: any check must compare text, and a null value must be handled
     * before equals is called on it.
     */
    private String isRecommend;
    private String giftId;
    private String partType;
    /**
     * A string, so arithmetic needs parsing first. Integer.parseInt throws NumberFormatException
     * for null or non-numeric text, so callers must catch that or check the value first.
     */
    private String partCount;
    private String type;
    private String title;
    private String url;
    private String relationId;
    private String cover;
    /**
     * id, giftId and relationId are three separate strings, and no link between them is made here.
     */
    private String id;
    private String useRule;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getRecommendWord() {
        return recommendWord;
    }

    public void setRecommendWord(String recommendWord) {
        this.recommendWord = recommendWord;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartCount() {
        return partCount;
    }

    public void setPartCount(String partCount) {
        this.partCount = partCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }
}
