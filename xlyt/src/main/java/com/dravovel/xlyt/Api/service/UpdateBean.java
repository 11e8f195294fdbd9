/*
 * Update-check reply: the BaseBean fields plus one UpdateItem kept in obj.
 */
package com.dravovel.xlyt.Api.service;

import com.solvitor.sdk.net.BaseBean;

public class UpdateBean extends BaseBean {

    private UpdateItem obj;

    public UpdateItem getObj() {
        return obj;
    }

    public void setObj(UpdateItem obj) {
        this.obj = obj;
    }

}
