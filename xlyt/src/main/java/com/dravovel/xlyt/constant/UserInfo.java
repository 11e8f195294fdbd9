/*
 * Null-safe reads over Constants.userMode and Constants.userBean. Being logged in needs both the
 * flag and a user. Every role, wallet and profile read passes through getCon, which is null while
 * logged out or before the profile arrives, so callers get null, "", 0 or false rather than an
 * exception. Accounts are picked by accountType from the profile's account list, and levels come
 * from a table the caller passes in.
 */
package com.dravovel.xlyt.constant;

import android.text.TextUtils;

import com.dravovel.xlyt.Api.User.UserLevelBean;
import com.dravovel.xlyt.Api.User.UserMode;
import com.dravovel.xlyt.Api.User.account.UserBean;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;

import java.util.List;

/**
 * Reads the logged-in user kept in Constants (userMode from the login answer, userBean from the
 * profile answer): who the user is, the roles (anchor, host, expert), the wallet and the level.
 */
public class UserInfo {

    /** accountType of the cash account in UserBean's accountInfo. */
    public static final int ACCOUNT_MONEY = 1;
    /** accountType of the points account in UserBean's accountInfo. */
    public static final int ACCOUNT_SCORE = 2;

    public static boolean isLogin() {
        // Requiring both means that a user left over after the flag is cleared, or a flag set
        // before the user arrives, counts as logged out.
        return Constants.isLogin && Constants.userMode != null;
    }

    /** The logged-in user; while logged out, a guest that carries the device id (callers read its id unchecked). */
    public static UserMode getUser() {
        // Returns a stored user even while the login flag is false.
        if (Constants.userMode != null) {
            return Constants.userMode;
        }
        // A new guest on every call with only the id set, so changes made to it are not kept.
        UserMode guest = new UserMode();
        guest.setId(Constants.MAC);
        return guest;
    }

    public static UserBean getInfo() {
        return Constants.userBean;
    }

    /** The anchor id of the user; null when the user is no anchor or is logged out. */
    public static String getAnchorId() {
        // A null or empty anchorpersonId counts as not an anchor.
        return isLogin() && !TextUtils.isEmpty(Constants.userMode.getAnchorpersonId()) ? Constants.userMode.getAnchorpersonId() : null;
    }

    /** The id the user speaks under: the anchor id of an anchor, else the user id. */
    public static String getAnchorpersonUserId() {
        String anchorId = getAnchorId();
        if (anchorId != null) {
            return anchorId;
        }
        // Unlike getUser, a user still stored while the flag is false yields the device id here.
        return isLogin() ? Constants.userMode.getId() : Constants.MAC;
    }

    /** "1" when the user is an anchor, else "0" (the form the server takes). */
    public static String isAnchorPerson() {
        return getAnchorId() != null ? "1" : "0";
    }

    /** Whether the signed-in user is an anchor. */
    public static boolean isAnchor() {
        return getAnchorId() != null;
    }

    /** Whether the user is one of the given anchors. */
    public static boolean isAnchor(List<AnchorpersonListEntity> anchors) {
        String anchorId = getAnchorId();
        // A logged-out user, a non-anchor or a null list gives false. equals is called on the
        // user's id, so entries with a null id simply don't match.
        if (anchorId == null || anchors == null) {
            return false;
        }
        for (AnchorpersonListEntity anchor : anchors) {
            if (anchorId.equals(anchor.getAnchorpersonId())) {
                return true;
            }
        }
        return false;
    }

    /** Names of the anchors, joined by ",". */
    public static String getAnchorpersonName(List<AnchorpersonListEntity> anchors) {
        StringBuilder names = new StringBuilder();
        if (anchors != null) {
            for (AnchorpersonListEntity anchor : anchors) {
                // No separator goes before the first name, so A, B, C give "A,B,C". A null name is
                // appended as the text "null", and a null or empty list gives "".
                if (names.length() > 0) {
                    names.append(",");
                }
                names.append(anchor.getAnchorpersonName());
            }
        }
        return names.toString();
    }

    private static UserBean.ConBean.AdminResourceBean getAdminResource() {
        UserBean.ConBean con = getCon();
        return con == null ? null : con.getAdminResource();
    }

    private static UserBean.ConBean getCon() {
        // Null while logged out or before the profile answer is stored, which sends every read
        // below to its default.
        return isLogin() && Constants.userBean != null ? Constants.userBean.getCon() : null;
    }

    /** Whether the user administers the given programme. */
    public static boolean isProgramHost(String programId) {
        UserBean.ConBean.AdminResourceBean res = getAdminResource();
        // Matched by equals against the single programme id the admin resource holds; a null id
        // never matches.
        return res != null && programId != null && programId.equals(res.getProgramId());
    }

    /** Whether the user administers the given video. */
    public static boolean isVideoHost(String videoId) {
        UserBean.ConBean.AdminResourceBean res = getAdminResource();
        return res != null && videoId != null && videoId.equals(res.getVideoId());
    }

    public static boolean isPresenter(int isPresenter) {
        return isPresenter == 1;
    }

    /** The same for the comment beans that carry the flag as text. */
    public static boolean isPresenter(String isPresenter) {
        return "1".equals(isPresenter);
    }

    public static boolean isPraise(int isPraise) {
        return isPraise == 1;
    }

    /** The id a comment of the given author kind was written under by this user. */
    public static String getUserIdByIsHost(int isPresenter) {
        // Gives the anchor id only for a presenter comment by an anchor, and otherwise getUser's
        // id, which is the device id for a guest. A presenter flag of 1 from a non-anchor still
        // gives the user id.
        return isPresenter(isPresenter) && getAnchorId() != null ? getAnchorId() : getUser().getId();
    }

    public static String getUserIdByIsHost(String isPresenter) {
        // Any text but "1", null included, is treated as 0.
        return getUserIdByIsHost("1".equals(isPresenter) ? 1 : 0);
    }

    /** The user may delete what the given discussant wrote: the user's own, as user or as anchor. */
    public static boolean canDelete(String discussantId) {
        if (!isLogin() || discussantId == null) {
            return false;
        }
        // getAnchorId is null for a non-anchor, and equals(null) is false, so in that case only
        // the user id can match.
        return discussantId.equals(Constants.userMode.getId()) || discussantId.equals(getAnchorId());
    }

    public static String getExpertId() {
        UserBean.ConBean con = getCon();
        // getExpertId may itself return null; isExpert treats that like "" as no expert.
        return con == null || con.getBaseInfo() == null ? "" : con.getBaseInfo().getExpertId();
    }

    public static boolean isExpert() {
        return !TextUtils.isEmpty(getExpertId());
    }

    public static String getInviteCode() {
        UserBean.ConBean con = getCon();
        return con == null || con.getBaseInfo() == null ? "" : con.getBaseInfo().getInvitationCode();
    }

    public static UserBean.ConBean.AlipayInfo getPayInfo() {
        UserBean.ConBean con = getCon();
        if (con == null) {
            return null;
        }
        if (con.getAlipayInfo() == null) {
            // Creates an empty pay info and stores it in the profile, so after login this never
            // returns null and later setters write into the profile itself.
            con.setAlipayInfo(new UserBean.ConBean.AlipayInfo());
        }
        return con.getAlipayInfo();
    }

    /** Whether the user has set the wallet password. */
    public static boolean hasPayPwd() {
        UserBean.ConBean.AlipayInfo info = getPayInfo();
        return info != null && !TextUtils.isEmpty(info.getWithdrawalPass());
    }

    private static UserBean.ConBean.AccountInfoBean getAccount(int type) {
        UserBean.ConBean con = getCon();
        if (con == null || con.getAccountInfo() == null) {
            return null;
        }
        // The first account of the type wins; if there is none, this returns null, so the balance
        // and score getters read 0.
        for (UserBean.ConBean.AccountInfoBean account : con.getAccountInfo()) {
            if (account.getAccountType() == type) {
                return account;
            }
        }
        return null;
    }

    public static double getBalance() {
        UserBean.ConBean.AccountInfoBean account = getAccount(ACCOUNT_MONEY);
        return account == null ? 0 : account.getBalanceMoney();
    }

    public static void setBalance(double balance) {
        UserBean.ConBean.AccountInfoBean account = getAccount(ACCOUNT_MONEY);
        // Without a cash account, as when logged out, the new balance is dropped.
        if (account != null) {
            account.setBalanceMoney(balance);
        }
    }

    /** Points the user holds now. */
    public static double getScore() {
        UserBean.ConBean.AccountInfoBean account = getAccount(ACCOUNT_SCORE);
        // Current points are the points account's balanceMoney; lifetime points, in getSumScore,
        // are its sumMoney.
        return account == null ? 0 : account.getBalanceMoney();
    }

    /** Points the user ever earned; the level follows from it. */
    public static double getSumScore() {
        UserBean.ConBean.AccountInfoBean account = getAccount(ACCOUNT_SCORE);
        return account == null ? 0 : account.getSumMoney();
    }

    /** The highest level of the table whose minimum the score reaches; null below the first. */
    private static UserLevelBean.LevelBean getLevel(double score, UserLevelBean levels) {
        UserLevelBean.LevelBean found = null;
        if (levels != null && levels.getCon() != null) {
            for (UserLevelBean.LevelBean level : levels.getCon()) {
                // Keeps the reached level with the highest minimum, so table order does not
                // matter, and on equal minimums the later entry wins. Minimums 0, 100 and 500 with
                // score 250 pick the 100 level; a score below every minimum picks none.
                if (score >= level.getMinScore() && (found == null || level.getMinScore() >= found.getMinScore())) {
                    found = level;
                }
            }
        }
        return found;
    }

    public static String getUserLevelIcon(double score, UserLevelBean levels) {
        UserLevelBean.LevelBean level = getLevel(score, levels);
        // No matching level gives "" rather than null.
        return level == null ? "" : level.getIcon();
    }

    public static String getUserLevelName(double score, UserLevelBean levels) {
        UserLevelBean.LevelBean level = getLevel(score, levels);
        return level == null ? "" : level.getName();
    }
}
