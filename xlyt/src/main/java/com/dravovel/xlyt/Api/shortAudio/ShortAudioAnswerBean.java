/*
 * Reply to a submitted quiz answer for a short audio. On top of BaseBean it carries the question
 * id, the option chosen, the answer and a points description. The options are typed as Object, so
 * their shape depends on whatever parsed the reply.
 */
package com.dravovel.xlyt.Api.shortAudio;

import com.solvitor.sdk.net.BaseBean;

public class ShortAudioAnswerBean extends BaseBean {
    /**
     * Left untyped; callers must cast or inspect it before use.
     */
    private Object option;
    private int type;
    private String answer;
    private String choseOption;
    private String questionId;
    private String integralDes;

    public Object getOption() {
        return option;
    }

    public void setOption(Object option) {
        this.option = option;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getChoseOption() {
        return choseOption;
    }

    public void setChoseOption(String choseOption) {
        this.choseOption = choseOption;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getIntegralDes() {
        return integralDes;
    }

    public void setIntegralDes(String integralDes) {
        this.integralDes = integralDes;
    }
}
