// Stand-in for the Tencent IM service of the live rooms: groups and one-to-one messages kept in this process.
package com.calratra.radiopeanut.mvp.ui.ydzb.im;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the live rooms' IM service (Tencent IM groups and one-to-one messages), kept in
 * this process: a user logs in under an id, joins groups, and a message sent to a group reaches
 * every other member of it; a one-to-one message reaches the user logged in under the id it is
 * sent to. Deliveries and callbacks run on the main thread.
 */
public class IMMessageMgr {

    /** Outcome of an IM call. */
    public interface Callback {
        void onError(int errCode, String errInfo);

        /**
         * This class only ever calls onSuccess with no arguments.
         */
        void onSuccess(Object... args);
    }

    /** What a logged-in user receives. */
    public interface IMMessageListener {
        void onGroupTextMessage(String groupID, String senderID, String userName, String headPic, String message);

        void onGroupCustomMessage(String groupID, String senderID, String userName, String headPic, String cmd, String message);

        void onC2CCustomMessage(String senderID, String message);

        void onGroupMemberEnter(String groupID, String userID, String userName, String headPic);

        void onGroupMemberExit(String groupID, String userID, String userName, String headPic);

        void onGroupDestroyed(String groupID);
    }

    /** Error codes as the IM service gives them. */
    public static final int ERR_NOT_LOGIN = 6014;
    public static final int ERR_USER_NOT_FOUND = 6011;
    public static final int ERR_NOT_IN_GROUP = 10007;

    /**
     * Maps each logged-in id to its manager. A later login under the same id replaces the earlier
     * manager in the map, but that earlier manager still thinks it is logged in.
     */
    private static final Map<String, IMMessageMgr> sUsers = new HashMap<>();
    /**
     * Maps a group id to its members in join order. Every access to this map, and to sUsers,
     * happens while holding the lock on sUsers, so new code that touches either map must take that
     * same lock.
     */
    private static final Map<String, Set<IMMessageMgr>> sGroups = new HashMap<>();

    /**
     * Every listener and callback call is posted through this main-thread handler. They run later
     * and never on the caller's stack, even when the caller is already on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The listener is read when a delivery runs, not when it is sent. A listener set before the
     * post runs still gets the message, and one cleared before then drops it.
     */
    private IMMessageListener mListener;
    private String mUserID;
    private String mUserName;
    private String mUserAvatar;

    public void setIMMessageListener(IMMessageListener listener) {
        mListener = listener;
    }

    public String getUserID() {
        return mUserID;
    }

    /**
     * Only affects what later joins and sends carry; no member is told of the change.
     */
    public void setSelfProfile(String userName, String avatar) {
        mUserName = userName;
        mUserAvatar = avatar;
    }

    /**
     * Logging in again under a new id drops the old id from sUsers, but the manager stays in every
     * group it had joined. Login always reports success.
     */
    public void login(String userID, String userName, String avatar, Callback callback) {
        synchronized (sUsers) {
            if (mUserID != null) {
                sUsers.remove(mUserID);
            }
            mUserID = userID;
            mUserName = userName;
            mUserAvatar = avatar;
            sUsers.put(userID, this);
        }
        succeed(callback);
    }

    /**
     * Leaves every group without telling the other members, and sends no callback. The id is
     * removed from sUsers only if this manager still owns it, so a newer login under the same id
     * is kept. Groups left empty stay in sGroups.
     */
    public void logout() {
        synchronized (sUsers) {
            for (Set<IMMessageMgr> members : sGroups.values()) {
                members.remove(this);
            }
            if (mUserID != null && sUsers.get(mUserID) == this) {
                sUsers.remove(mUserID);
            }
            mUserID = null;
        }
    }

    public boolean isLogin() {
        return mUserID != null;
    }

    /** Joins a group, which exists from its first member on; the others are told. */
    public void jionGroup(String groupID, Callback callback) {
        // A call made while not logged in fails with ERR_NOT_LOGIN and changes nothing.
        if (mUserID == null) {
            fail(callback, ERR_NOT_LOGIN, "not logged in");
            return;
        }
        List<IMMessageMgr> others;
        synchronized (sUsers) {
            Set<IMMessageMgr> members = sGroups.get(groupID);
            if (members == null) {
                members = new LinkedHashSet<>();
                sGroups.put(groupID, members);
            }
            // The copy is taken before this manager is added, so the joiner is not told about
            // itself. A member who joins again is already in the set, so the others are told a
            // second time. Notices go out only after the lock is released.
            others = new ArrayList<>(members);
            members.add(this);
        }
        for (IMMessageMgr other : others) {
            if (other != this) {
                // The joiner's id, name and avatar are read when each delivery runs, unlike in the
                // send methods, which copy them first.
                other.deliver(l -> l.onGroupMemberEnter(groupID, mUserID, mUserName, mUserAvatar));
            }
        }
        succeed(callback);
    }

    public void quitGroup(String groupID, Callback callback) {
        List<IMMessageMgr> others;
        synchronized (sUsers) {
            Set<IMMessageMgr> members = sGroups.get(groupID);
            // Fails with ERR_NOT_IN_GROUP when the group is unknown or this manager is not in it.
            // A group stays in sGroups even after its last member leaves.
            if (members == null || !members.remove(this)) {
                fail(callback, ERR_NOT_IN_GROUP, "not in group " + groupID);
                return;
            }
            others = new ArrayList<>(members);
        }
        // Only the id is copied here; the name and avatar are read when each delivery runs.
        String id = mUserID;
        for (IMMessageMgr other : others) {
            other.deliver(l -> l.onGroupMemberExit(groupID, id, mUserName, mUserAvatar));
        }
        succeed(callback);
    }

    /** Ends a group: every other member is told and the group is gone. */
    public void destroyGroup(String groupID, Callback callback) {
        List<IMMessageMgr> others;
        synchronized (sUsers) {
            // Removes the group whoever calls this, member or not, and succeeds even for an
            // unknown group. The caller itself is never told.
            Set<IMMessageMgr> members = sGroups.remove(groupID);
            others = members == null ? new ArrayList<>() : new ArrayList<>(members);
        }
        for (IMMessageMgr other : others) {
            if (other != this) {
                other.deliver(l -> l.onGroupDestroyed(groupID));
            }
        }
        succeed(callback);
    }

    public void sendGroupTextMessage(String groupID, String message, Callback callback) {
        // When othersIn returns null it has already reported the failure through the callback, so
        // this method only stops.
        List<IMMessageMgr> others = othersIn(groupID, callback);
        if (others == null) {
            return;
        }
        // The sender's fields are copied before posting, so each receiver sees the values as they
        // were at sending time, even after a logout or a profile change.
        String id = mUserID, name = mUserName, avatar = mUserAvatar;
        for (IMMessageMgr other : others) {
            other.deliver(l -> l.onGroupTextMessage(groupID, id, name, avatar, message));
        }
        succeed(callback);
    }

    public void sendGroupCustomMessage(String groupID, String cmd, String message, Callback callback) {
        List<IMMessageMgr> others = othersIn(groupID, callback);
        if (others == null) {
            return;
        }
        String id = mUserID, name = mUserName, avatar = mUserAvatar;
        for (IMMessageMgr other : others) {
            other.deliver(l -> l.onGroupCustomMessage(groupID, id, name, avatar, cmd, message));
        }
        succeed(callback);
    }

    /**
     * Delivers only to the manager logged in under toUserID at this moment. Sending to your own id
     * works, because nothing here excludes it.
     */
    public void sendC2CCustomMessage(String toUserID, String message, Callback callback) {
        if (mUserID == null) {
            fail(callback, ERR_NOT_LOGIN, "not logged in");
            return;
        }
        IMMessageMgr to;
        synchronized (sUsers) {
            to = sUsers.get(toUserID);
        }
        if (to == null) {
            fail(callback, ERR_USER_NOT_FOUND, "user " + toUserID + " is not online");
            return;
        }
        String id = mUserID;
        to.deliver(l -> l.onC2CCustomMessage(id, message));
        succeed(callback);
    }

    private List<IMMessageMgr> othersIn(String groupID, Callback callback) {
        synchronized (sUsers) {
            // A null group id is refused outright, even though jionGroup could have stored a group
            // under a null key.
            Set<IMMessageMgr> members = groupID == null ? null : sGroups.get(groupID);
            if (members == null || !members.contains(this)) {
                // fail is called inside the lock, but it only posts, so the callback never runs
                // while the lock is held.
                fail(callback, ERR_NOT_IN_GROUP, "not in group " + groupID);
                return null;
            }
            List<IMMessageMgr> others = new ArrayList<>(members);
            others.remove(this);
            return others;
        }
    }

    /**
     * One listener call, waiting to run on the receiver's handler.
     */
    private interface Delivery {
        void to(IMMessageListener listener);
    }

    /**
     * Deliveries go to the receiver's own handler, which always runs on the main thread. A message
     * to a manager with no listener is dropped silently.
     */
    private void deliver(Delivery delivery) {
        mHandler.post(() -> {
            IMMessageListener l = mListener;
            if (l != null) {
                delivery.to(l);
            }
        });
    }

    private void succeed(Callback callback) {
        if (callback != null) {
            mHandler.post(() -> callback.onSuccess());
        }
    }

    private void fail(Callback callback, int code, String info) {
        if (callback != null) {
            mHandler.post(() -> callback.onError(code, info));
        }
    }
}
