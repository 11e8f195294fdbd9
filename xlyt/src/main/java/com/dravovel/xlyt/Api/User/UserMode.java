/*
 * Serializable record of the logged-in user: plain fields with one-line getters and setters and no
 * logic. Int fields read 0 until set and the rest read null. No serialVersionUID is declared, so
 * the JVM derives one from the class's shape; adding or removing a field changes it, and copies
 * serialized before the change can no longer be read back.
 */
package com.dravovel.xlyt.Api.User;

import com.dravovel.xlyt.Api.User.account.UserBean;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user as the login answer gives it (LoginBean.con): the account, the anchor id of
 * an anchor, the third-party bindings and the station the user last listened to ("tack").
 */
public class UserMode implements Serializable {
    private String contactInfo;

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    private String id;
    private String name;
    private String nickName;
    private String icon;
    private String phone;
    private String sex;
    private String birthday;
    private String address;
    /** 0 phone account, else the third-party platform it logged in with. */
    private int type;
    /** 1 for an anchor. */
    private int role;
    /**
     * A String id, null until it is set.
     */
    private String anchorpersonId;
    /** 1 when the user signed in today. */
    private int isSign;
    private int registerStatus;
    /**
     * Serializing a UserMode also serializes this list, so the list and its elements must be
     * Serializable or the write fails with NotSerializableException.
     */
    private List<UserBean.ConBean.BindListBean> bindList;
    /**
     * The six tack fields are separate strings, each null until set, and nothing keeps them in
     * step, so code that changes one of them should set the others as well.
     */
    private String tackId;
    private String tackName;
    private String tackLogo;
    private String tackModel;
    private String tackRadio;
    private String tackAddress;

    /**
     * Setters store the reference they are given; setBindList keeps the caller's own list, so
     * later changes to that list show through getBindList.
     */
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public String getAnchorpersonId() { return anchorpersonId; }
    public void setAnchorpersonId(String anchorpersonId) { this.anchorpersonId = anchorpersonId; }
    public int getIsSign() { return isSign; }
    public void setIsSign(int isSign) { this.isSign = isSign; }
    public int getRegisterStatus() { return registerStatus; }
    public void setRegisterStatus(int registerStatus) { this.registerStatus = registerStatus; }
    public List<UserBean.ConBean.BindListBean> getBindList() { return bindList; }
    public void setBindList(List<UserBean.ConBean.BindListBean> bindList) { this.bindList = bindList; }
    public String getTackId() { return tackId; }
    public void setTackId(String tackId) { this.tackId = tackId; }
    public String getTackName() { return tackName; }
    public void setTackName(String tackName) { this.tackName = tackName; }
    public String getTackLogo() { return tackLogo; }
    public void setTackLogo(String tackLogo) { this.tackLogo = tackLogo; }
    public String getTackModel() { return tackModel; }
    public void setTackModel(String tackModel) { this.tackModel = tackModel; }
    public String getTackRadio() { return tackRadio; }
    public void setTackRadio(String tackRadio) { this.tackRadio = tackRadio; }
    public String getTackAddress() { return tackAddress; }
    public void setTackAddress(String tackAddress) { this.tackAddress = tackAddress; }
}
