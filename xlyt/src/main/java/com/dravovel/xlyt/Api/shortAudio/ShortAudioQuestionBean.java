/*
 * Holds a short audio's question as a BaseBean result. The outer bean wraps one ObjectBean under
 * object, which carries the question text, four lettered options, the answer, the reward text and
 * the user's chosen option. Nothing here links answer or choseOption to the option fields, so
 * callers do any comparing themselves.
 */
package com.dravovel.xlyt.Api.shortAudio;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ShortAudioQuestionBean extends BaseBean {
    /**
     * Null until set, so callers reading getObject() must handle a result that has no question.
     */
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    /** A short audio's question: text, options A-D, the answer, the reward, and the option the user chose. */
    public static class ObjectBean implements Serializable {
        /**
         * Primitive int, so an unset id reads as 0 rather than null.
         */
        private int id;
        private String question;
        private String answer;
        private String integralDes;
        private String choseOption;
        private String optionA;
        private String optionB;
        private String optionC;
        private String optionD;
        /**
         * Held alongside optionA to optionD. The getter returns this same list reference, so edits
         * made through it change the bean.
         */
        private List<OptionListBean> optionList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getIntegralDes() {
            return integralDes;
        }

        public void setIntegralDes(String integralDes) {
            this.integralDes = integralDes;
        }

        public String getChoseOption() {
            return choseOption;
        }

        public void setChoseOption(String choseOption) {
            this.choseOption = choseOption;
        }

        public String getOptionA() {
            return optionA;
        }

        public void setOptionA(String optionA) {
            this.optionA = optionA;
        }

        public String getOptionB() {
            return optionB;
        }

        public void setOptionB(String optionB) {
            this.optionB = optionB;
        }

        public String getOptionC() {
            return optionC;
        }

        public void setOptionC(String optionC) {
            this.optionC = optionC;
        }

        public String getOptionD() {
            return optionD;
        }

        public void setOptionD(String optionD) {
            this.optionD = optionD;
        }

        public List<OptionListBean> getOptionList() {
            return optionList;
        }

        public void setOptionList(List<OptionListBean> optionList) {
            this.optionList = optionList;
        }

        /**
         * Serializable so that an ObjectBean holding a list of these can itself go through Java
         * serialization.
         */
        public static class OptionListBean implements Serializable {
        }
    }
}
