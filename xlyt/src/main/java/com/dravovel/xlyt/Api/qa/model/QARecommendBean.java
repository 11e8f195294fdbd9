/*
 * Holds one question record: its text, optional voice and images, nested follow-up items, pricing,
 * the expert it concerns, and several integer status codes. QADetailBean wraps one of these under
 * object. Each accessor stores or returns its field unchanged, so list fields are shared with
 * whoever set or read them, and unset ints read as 0.
 */
package com.dravovel.xlyt.Api.qa.model;

import com.dravovel.xlyt.Api.ImgListBean;

import java.util.List;

public class QARecommendBean extends QAExtraBean {

    /**
     * Money is held as double, as is minCharge, so sums round in binary: 0.1 + 0.2 gives
     * 0.30000000000000004; round before display or equality checks.
     */
    private double chargeAmount;
    private String classifyId;
    private String classifyName;
    private String content;
    /**
     * Kept as text; unlike expireDate, no format is noted for it, and nothing here parses it.
     */
    private String createTime;
    private int enableView;
    private int expertDelStatus;
    private String expertIcon;
    private String expertId;
    private String expertName;
    private String intro;
    private String questionId;
    private String voiceContent;
    /**
     * Text, not a number, so any arithmetic on it needs parsing first.
     */
    private String voiceDuration;
    private String voiceUrl;
    private int watchNum;
    /**
     * Both lists are stored and returned by reference with no copy, so changing a list obtained
     * from a getter changes this bean; either may be null until set.
     */
    private List<ImgListBean> imgList;
    private List<QASubListItemBean> qaList;
    /**
     * An int, not a boolean; the setter passes any value through.
     */
    private int isFee;
    private double minCharge;
    /** 0 waiting for an answer, 1 answered, 2 expired unanswered. */
    private int answerStatus;
    /** 2: the review refused the question. */
    private int questionStatus;
    /** 1: asked of one expert (answer); otherwise open to any (grab). */
    private int questionType;
    /** The asker's rating of the answer, 0 while unrated. */
    private int score;
    /** When the question lapses unanswered ("yyyy-MM-dd HH:mm:ss"). */
    private String expireDate;

    public double getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(double chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getEnableView() {
        return enableView;
    }

    public void setEnableView(int enableView) {
        this.enableView = enableView;
    }

    public String getExpertIcon() {
        return expertIcon;
    }

    public void setExpertIcon(String expertIcon) {
        this.expertIcon = expertIcon;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getVoiceContent() {
        return voiceContent;
    }

    public void setVoiceContent(String voiceContent) {
        this.voiceContent = voiceContent;
    }

    public String getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(String voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }

    public List<QASubListItemBean> getQaList() {
        return qaList;
    }

    public void setQaList(List<QASubListItemBean> qaList) {
        this.qaList = qaList;
    }

    public int getIsFee() {
        return isFee;
    }

    /**
     * The parameter is named fee, so the field is assigned without this.
     */
    public void setIsFee(int fee) {
        isFee = fee;
    }

    public double getMinCharge() {
        return minCharge;
    }

    public void setMinCharge(double minCharge) {
        this.minCharge = minCharge;
    }

    public int getExpertDelStatus() {
        return expertDelStatus;
    }

    /**
     * Stored unchanged; like every int here it reads 0 until set.
     */
    public void setExpertDelStatus(int expertDelStatus) {
        this.expertDelStatus = expertDelStatus;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    /**
     * Because an unset int reads as 0, a fresh instance already reports waiting for an answer.
     */
    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public int getQuestionStatus() {
        return questionStatus;
    }

    /**
     * Only 2 carries a noted meaning; other values are stored unchanged.
     */
    public void setQuestionStatus(int questionStatus) {
        this.questionStatus = questionStatus;
    }

    public int getQuestionType() {
        return questionType;
    }

    /**
     * Any value other than 1, including the default 0, marks the question open to any expert.
     */
    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getScore() {
        return score;
    }

    /**
     * Likewise 0 is both the default and unrated, so a fresh instance reads as unrated.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public String getExpireDate() {
        return expireDate;
    }

    /**
     * Stored as given; nothing here checks it against the pattern noted on the field.
     */
    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}
