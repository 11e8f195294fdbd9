/*
 * Models the user profile reply as a tree of plain holders: UserBean wraps one ConBean. ConBean
 * groups lists of account balances and bound accounts with single records for base info, extended
 * counts, withdrawal details, a tack record, resource ids and the chat account from
 * NimUserBean.NimBean. Every class only stores and returns values except AlipayInfo, whose
 * password setter stores an MD5 digest through MD5Util. Number fields read 0 and object fields
 * read null until set, so a missing part of the reply shows up as zero or null rather than as an
 * error.
 */
package com.dravovel.xlyt.Api.User.account;

import com.solvitor.sdk.net.BaseBean;
import com.dravovel.xlyt.Api.nim.mode.NimUserBean;
import com.dravovel.xlyt.util.MD5Util;

import java.util.List;

/**
 * Wraps one ConBean and adds no data beyond the BaseBean fields.
 */
public class UserBean extends BaseBean {

    /**
     * Named object, while its accessors are getCon and setCon; anything that maps by field name
     * sees object, and anything that maps by getter and setter sees con.
     */
    private ConBean object;

    /**
     * Returns null until setCon runs.
     */
    public ConBean getCon() {
        return  object;
    }

    public void setCon(ConBean object) {
        this.object = object;
    }

    /**
     * Payload of UserBean; each nested part is its own static class, so it can be built and filled
     * apart from the others.
     */
    public static class ConBean {

        /**
         * One entry per account, told apart by accountType; null rather than empty when not set.
         */
        private List<AccountInfoBean> accountInfo;

        private TackInfoBean tackInfo;

        /**
         * Withdrawal details; when set through its setter, the password field holds a digest, see
         * setWithdrawalPass.
         */
        private AlipayInfo alipayInfo;

        /**
         * Bound accounts, one BindListBean each, told apart by its int type.
         */
        private List<BindListBean> bindList;

        private BaseInfoBean baseInfo;

        /**
         * Counts such as collections and follows; see UserExtendInfo.
         */
        private UserExtendInfo userExtendInfo;


        /**
         * Holds three resource ids as strings; the whole holder is null when the reply has none.
         */
        private AdminResourceBean adminResource;


        /*网易云信账户信息*/
        private NimUserBean.NimBean nimInfo;

        /**
         * Returns null until setNimInfo runs, so callers must check before reading the chat
         * account.
         */
        public NimUserBean.NimBean getNimInfo() {
            return nimInfo;
        }

        public void setNimInfo(NimUserBean.NimBean nimInfo) {
            this.nimInfo = nimInfo;
        }

        public List<AccountInfoBean> getAccountInfo() {
            return accountInfo;
        }

        /**
         * Stores the list reference itself, not a copy, so later changes made to that list show
         * through getAccountInfo.
         */
        public void setAccountInfo(List<AccountInfoBean> accountInfo) {
            this.accountInfo = accountInfo;
        }


        public AdminResourceBean getAdminResource() {
            return adminResource;
        }

        public void setAdminResource(AdminResourceBean adminResource) {
            this.adminResource = adminResource;
        }

        public BaseInfoBean getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(BaseInfoBean baseInfo) {
            this.baseInfo = baseInfo;
        }

        public TackInfoBean getTackInfo() {
            return tackInfo;
        }

        public void setTackInfo(TackInfoBean tackInfo) {
            this.tackInfo = tackInfo;
        }

        public List<BindListBean> getBindList() {
            return bindList;
        }

        /**
         * Like setAccountInfo, keeps the caller's list rather than a copy.
         */
        public void setBindList(List<BindListBean> bindList) {
            this.bindList = bindList;
        }

        public AlipayInfo getAlipayInfo() {
            return alipayInfo;
        }

        public void setAlipayInfo(AlipayInfo alipayInfo) {
            this.alipayInfo = alipayInfo;
        }

        public UserExtendInfo getUserExtendInfo() {
            return userExtendInfo;
        }

        public void setUserExtendInfo(UserExtendInfo userExtendInfo) {
            this.userExtendInfo = userExtendInfo;
        }

        /**
         * Balance record of one account; accountType is an int code that this class does not
         * interpret.
         */
        public static class AccountInfoBean {
            private int accountType;
            /**
             * Stored as a double, so sums of many balances can pick up binary rounding; for
             * example, 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double balanceMoney;
            /**
             * A second amount kept next to balanceMoney; both read 0.0 when the reply omits them.
             */
            private double sumMoney;

            public int getAccountType() {
                return accountType;
            }

            public void setAccountType(int accountType) {
                this.accountType = accountType;
            }

            public double getBalanceMoney() {
                return balanceMoney;
            }

            public void setBalanceMoney(double balanceMoney) {
                this.balanceMoney = balanceMoney;
            }

            public double getSumMoney() {
                return sumMoney;
            }

            public void setSumMoney(double sumMoney) {
                this.sumMoney = sumMoney;
            }
        }

        /**
         * Six string fields about a tack record, each null until set; no field is parsed or
         * checked here.
         */
        public static class TackInfoBean {
            private String tackId;
            private String tackLogo;
            private String tackModel;
            private String tackName;
            /**
             * Kept as plain text; nothing here checks that it forms a valid URL.
             */
            private String tackPlayUrl;
            private String tackRadio;


            public String getTackId() {
                return tackId;
            }

            public void setTackId(String tackId) {
                this.tackId = tackId;
            }

            public String getTackLogo() {
                return tackLogo;
            }

            public void setTackLogo(String tackLogo) {
                this.tackLogo = tackLogo;
            }

            public String getTackModel() {
                return tackModel;
            }

            public void setTackModel(String tackModel) {
                this.tackModel = tackModel;
            }

            public String getTackName() {
                return tackName;
            }

            public void setTackName(String tackName) {
                this.tackName = tackName;
            }

            public String getTackPlayUrl() {
                return tackPlayUrl;
            }

            public void setTackPlayUrl(String tackPlayUrl) {
                this.tackPlayUrl = tackPlayUrl;
            }

            public String getTackRadio() {
                return tackRadio;
            }

            public void setTackRadio(String tackRadio) {
                this.tackRadio = tackRadio;
            }

        }

        /**
         * Withdrawal account details; only the password setter changes the value it is given.
         */
        public static class AlipayInfo {
            private String alipayAccount;
            private String realName;
            /**
             * When set through setWithdrawalPass, holds the MD5 digest rather than the text passed
             * in.
             */
            private String withdrawalPass;
            private String withdrawalPhone;

            public String getAlipayAccount() {
                return alipayAccount;
            }

            public void setAlipayAccount(String alipayAccount) {
                this.alipayAccount = alipayAccount;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getWithdrawalPass() {
                return withdrawalPass;
            }

            /**
             * Hashes before storing, so getWithdrawalPass returns the digest; passing that digest
             * back in hashes it a second time, and the stored value no longer matches the first
             * digest.
             */
            public void setWithdrawalPass(String withdrawalPass) {
                this.withdrawalPass = MD5Util.MD5(withdrawalPass);
            }

            public String getWithdrawalPhone() {
                return withdrawalPhone;
            }

            public void setWithdrawalPhone(String withdrawalPhone) {
                this.withdrawalPhone = withdrawalPhone;
            }
        }

        /**
         * One bound account; type is an int code, and accountNumber and nickName are stored as
         * given.
         */
        public static class BindListBean {
            private int type;
            private String accountNumber;
            private String nickName;

            public String getAccountNumber() {
                return accountNumber;
            }

            public void setAccountNumber(String accountNumber) {
                this.accountNumber = accountNumber;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * Profile fields; lastTime, user_type and invitationCode are declared further down among
         * the accessors rather than at the top.
         */
        public static class BaseInfoBean {
            private String nickName;
            private String userIcon;
            /**
             * Birthday kept as a string under the spelling userBrithday, which the accessor names
             * repeat.
             */
            private String userBrithday;
            /**
             * Int code, 0 when absent; this class gives the values no meaning.
             */
            private int userSex;
            private String userName;
            private String userAddress;
            /**
             * adminId, appUserId and expertId are plain string ids, null when the reply leaves
             * them out.
             */
            private String adminId;
            private String appUserId;
            private String expertId;


            public String getAdminId() {
                return adminId;
            }

            public void setAdminId(String adminId) {
                this.adminId = adminId;
            }

            public String getAppUserId() {
                return appUserId;
            }

            public void setAppUserId(String appUserId) {
                this.appUserId = appUserId;
            }

            public String getExpertId() {
                return expertId;
            }

            public void setExpertId(String expertId) {
                this.expertId = expertId;
            }

            /**
             * Time stored as text with no parsing, so any format check falls to the caller.
             */
            private String lastTime;

            public String getLastTime() {
                return lastTime;
            }

            public void setLastTime(String lastTime) {
                this.lastTime = lastTime;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getUserAddress() {
                return userAddress;
            }

            public void setUserAddress(String userAddress) {
                this.userAddress = userAddress;
            }

            public String getUserBrithday() {
                return userBrithday;
            }

            public void setUserBrithday(String userBrithday) {
                this.userBrithday = userBrithday;
            }

            public String getUserIcon() {
                return userIcon;
            }

            public void setUserIcon(String userIcon) {
                this.userIcon = userIcon;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getUserSex() {
                return userSex;
            }

            public void setUserSex(int userSex) {
                this.userSex = userSex;
            }

            /**
             * The underscored name is kept in getUser_type and setUser_type, so the property name
             * matches the field; reads 0 when absent.
             */
            private int user_type;

            public int getUser_type() {
                return user_type;
            }

            public void setUser_type(int user_type) {
                this.user_type = user_type;
            }

            /**
             * Stored as given, null when absent.
             */
            private String invitationCode;

            public String getInvitationCode() {
                return invitationCode;
            }

            public void setInvitationCode(String invitationCode) {
                this.invitationCode = invitationCode;
            }
        }


        /*播出单位资源*/
        public static class AdminResourceBean {
            private String broadcastId;//: "电台id"
            private String programId; //: "电视台id"
            private String videoId; //: "视频集团id"

            public String getBroadcastId() {
                return broadcastId;
            }

            public void setBroadcastId(String broadcastId) {
                this.broadcastId = broadcastId;
            }

            public String getProgramId() {
                return programId;
            }

            public void setProgramId(String programId) {
                this.programId = programId;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }
        }

        /**
         * Per-user counters as ints; the list below covers five of them, and followNum sits beside
         * them.
         */
        public static class UserExtendInfo {
            /**
             * collectNum	int	我的收藏数量
             * collectNewsNum	int	我收藏的稿件数量
             * collectShort	int	我收藏的微讯数量
             * albumNum	int	我收听的专辑数或我的节目单数
             * columnNum	int	我订阅的专栏数
             */

            private int collectNum;
            private int collectNewsNum;
            private int collectShort;
            private int albumNum;
            private int columnNum;
            /**
             * Not in the list above; like the others, it reads 0 when absent, which looks the same
             * as a real count of zero.
             */
            private int followNum;


            public int getFollowNum() {
                return followNum;
            }

            public void setFollowNum(int followNum) {
                this.followNum = followNum;
            }

            public int getCollectNum() {
                return collectNum;
            }

            public void setCollectNum(int collectNum) {
                this.collectNum = collectNum;
            }

            public int getCollectNewsNum() {
                return collectNewsNum;
            }

            public void setCollectNewsNum(int collectNewsNum) {
                this.collectNewsNum = collectNewsNum;
            }

            public int getCollectShort() {
                return collectShort;
            }

            public void setCollectShort(int collectShort) {
                this.collectShort = collectShort;
            }

            public int getAlbumNum() {
                return albumNum;
            }

            public void setAlbumNum(int albumNum) {
                this.albumNum = albumNum;
            }

            public int getColumnNum() {
                return columnNum;
            }

            public void setColumnNum(int columnNum) {
                this.columnNum = columnNum;
            }
        }

    }

}
