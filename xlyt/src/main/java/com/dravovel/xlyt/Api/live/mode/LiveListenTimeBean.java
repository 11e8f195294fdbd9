/*
 * Holds a single id string and, unlike the reply beans here, does not extend BaseBean.
 */
package com.dravovel.xlyt.Api.live.mode;

import java.io.Serializable;
import java.util.List;

public class LiveListenTimeBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
