/*
 * Holds the reply one level down: accid and token sit in a nested NimBean under entity, so callers
 * go through getEntity() and must handle a null there before reading either string.
 */
package com.dravovel.xlyt.Api.nim.mode;

import com.solvitor.sdk.net.BaseBean;
import java.io.Serializable;

/**
 * The chat (IM) account of a user or guest: accid and token in entity.
 */
public class NimUserBean extends BaseBean {

    private NimBean entity;

    public NimBean getEntity() {
        return entity;
    }

    public void setEntity(NimBean entity) {
        this.entity = entity;
    }

    /** An IM account. */
    public static class NimBean implements Serializable {

        private String accid;
        /**
         * Kept as plain strings with no checks; both come from the same reply.
         */
        private String token;

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
