/*
 * Holds a reply whose payload sits one level down: the two display strings live in a nested
 * ScoreName under object, so a reader goes through getObject() first and must cope with a null
 * object before reading either name.
 */
package com.dravovel.xlyt.Api.init;

import com.solvitor.sdk.net.BaseBean;
import java.io.Serializable;

/**
 * Names the server gives to the points and to the short-audio section.
 */
public class ScoreNameBean extends BaseBean {

    private ScoreName object;

    public ScoreName getObject() {
        return object;
    }

    public void setObject(ScoreName object) {
        this.object = object;
    }

    /** The names. */
    public static class ScoreName implements Serializable {

        /**
         * Both names stay null until their setters run, so a caller showing them needs a fallback
         * text.
         */
        private String integralAlias;
        private String shortAudioPlateName;

        public String getIntegralAlias() {
            return integralAlias;
        }

        public void setIntegralAlias(String integralAlias) {
            this.integralAlias = integralAlias;
        }

        public String getShortAudioPlateName() {
            return shortAudioPlateName;
        }

        public void setShortAudioPlateName(String shortAudioPlateName) {
            this.shortAudioPlateName = shortAudioPlateName;
        }
    }
}
