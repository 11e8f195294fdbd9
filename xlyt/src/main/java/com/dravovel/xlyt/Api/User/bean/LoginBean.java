/*
 * Parses a login reply. The status code and description live in BaseBean's rt and des fields,
 * which the overrides here read and write directly, and con holds the returned UserMode list.
 */
package com.dravovel.xlyt.Api.User.bean;

import com.solvitor.sdk.net.BaseBean;
import com.dravovel.xlyt.Api.User.UserMode;

import java.util.List;

public class LoginBean extends BaseBean {

    private List<UserMode> con;

    @Override
    public int getRt() {
        return rt;
    }

    @Override
    public void setRt(int rt) {
        this.rt = rt;
    }

    @Override
    public String getDes() {
        return des;
    }

    @Override
    public void setDes(String des) {
        this.des = des;
    }

    public List<UserMode> getCon() {
        return con;
    }

    public void setCon(List<UserMode> con) {
        this.con = con;
    }
}
