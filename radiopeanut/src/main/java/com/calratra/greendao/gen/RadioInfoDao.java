/*
 * Maps RadioInfo entities, here taken from the interaction package, to the fifteen-column
 * RADIO_INFO table. One column order ties together Properties, the CREATE TABLE text, the bind
 * indexes in both bindValues overloads and the cursor offsets in both readEntity methods, so a
 * change to one must be made in all. Text columns may be NULL and are bound or read only when
 * present, while the int, boolean and long columns are NOT NULL and always written; selected is
 * the one boolean, stored as 1 or 0. The autoincrement localId is the key that inserts fill in
 * through updateKeyAfterInsert.
 */
package com.calratra.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RADIO_INFO".
*/
public class RadioInfoDao extends AbstractDao<RadioInfo, Long> {

    public static final String TABLENAME = "RADIO_INFO";

    /**
     * Properties of entity RadioInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Key property at ordinal 0, backed by _id; entities with a null value here are treated as
         * not yet stored.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        /**
         * id is an int here, unlike the long or String id of the other tables, so it is bound with
         * bindLong but read back with getInt.
         */
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Img = new Property(3, String.class, "img", false, "IMG");
        public final static Property Views = new Property(4, String.class, "views", false, "VIEWS");
        public final static Property Show_name = new Property(5, String.class, "show_name", false, "SHOW_NAME");
        public final static Property Did = new Property(6, String.class, "did", false, "DID");
        public final static Property Cate_name = new Property(7, String.class, "cate_name", false, "CATE_NAME");
        public final static Property Live_id = new Property(8, String.class, "live_id", false, "LIVE_ID");
        public final static Property Stream = new Property(9, String.class, "stream", false, "STREAM");
        /**
         * selected is the only boolean in this table and maps to the NOT NULL INTEGER column
         * SELECTED.
         */
        public final static Property Selected = new Property(10, boolean.class, "selected", false, "SELECTED");
        public final static Property Msg = new Property(11, String.class, "msg", false, "MSG");
        public final static Property Type = new Property(12, int.class, "type", false, "TYPE");
        /**
         * This table names its user column USER_ID, while BACK_MUSIC and MUSIC use MY_USER_ID, so
         * queries must use each DAO's own property.
         */
        public final static Property UserId = new Property(13, String.class, "userId", false, "USER_ID");
        public final static Property Time = new Property(14, long.class, "time", false, "TIME");
    }


    public RadioInfoDao(DaoConfig config) {
        super(config);
    }
    
    public RadioInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order, each trailing comment giving the ordinal the bind
        // and read code relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"RADIO_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"IMG\" TEXT," + // 3: img
                "\"VIEWS\" TEXT," + // 4: views
                "\"SHOW_NAME\" TEXT," + // 5: show_name
                "\"DID\" TEXT," + // 6: did
                "\"CATE_NAME\" TEXT," + // 7: cate_name
                "\"LIVE_ID\" TEXT," + // 8: live_id
                "\"STREAM\" TEXT," + // 9: stream
                "\"SELECTED\" INTEGER NOT NULL ," + // 10: selected
                "\"MSG\" TEXT," + // 11: msg
                "\"TYPE\" INTEGER NOT NULL ," + // 12: type
                "\"USER_ID\" TEXT," + // 13: userId
                "\"TIME\" INTEGER NOT NULL );"); // 14: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the DROP fails when RADIO_INFO is missing; DevOpenHelper passes
        // true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RADIO_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RadioInfo entity) {
        // Clearing is what turns every skipped null field into NULL; a reused statement would
        // otherwise carry the last RadioInfo's strings.
        stmt.clearBindings();
 
        // A null localId stays unbound so SQLite assigns the next _id on insert.
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
        // The int id widens to long for binding and always has a value, matching its NOT NULL
        // column.
        stmt.bindLong(2, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        String views = entity.getViews();
        if (views != null) {
            stmt.bindString(5, views);
        }
 
        String show_name = entity.getShow_name();
        if (show_name != null) {
            stmt.bindString(6, show_name);
        }
 
        String did = entity.getDid();
        if (did != null) {
            stmt.bindString(7, did);
        }
 
        String cate_name = entity.getCate_name();
        if (cate_name != null) {
            stmt.bindString(8, cate_name);
        }
 
        String live_id = entity.getLive_id();
        if (live_id != null) {
            stmt.bindString(9, live_id);
        }
 
        String stream = entity.getStream();
        if (stream != null) {
            stmt.bindString(10, stream);
        }
        // true binds 1 and false binds 0 at index 11.
        stmt.bindLong(11, entity.getSelected() ? 1L: 0L);
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(12, msg);
        }
        // type sits between the nullable msg and userId columns, at index 13.
        stmt.bindLong(13, entity.getType());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(14, userId);
        }
        // time takes the final index, 15, which equals its ordinal 14 plus one.
        stmt.bindLong(15, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RadioInfo entity) {
        // Same binding sequence for the platform SQLiteStatement; keep it identical to the
        // overload above.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
        stmt.bindLong(2, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        String views = entity.getViews();
        if (views != null) {
            stmt.bindString(5, views);
        }
 
        String show_name = entity.getShow_name();
        if (show_name != null) {
            stmt.bindString(6, show_name);
        }
 
        String did = entity.getDid();
        if (did != null) {
            stmt.bindString(7, did);
        }
 
        String cate_name = entity.getCate_name();
        if (cate_name != null) {
            stmt.bindString(8, cate_name);
        }
 
        String live_id = entity.getLive_id();
        if (live_id != null) {
            stmt.bindString(9, live_id);
        }
 
        String stream = entity.getStream();
        if (stream != null) {
            stmt.bindString(10, stream);
        }
        stmt.bindLong(11, entity.getSelected() ? 1L: 0L);
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(12, msg);
        }
        stmt.bindLong(13, entity.getType());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(14, userId);
        }
        stmt.bindLong(15, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 0; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RadioInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so RadioInfo's constructor must declare its fifteen
        // parameters in that same order.
        RadioInfo entity = new RadioInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // img
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // views
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // show_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // did
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cate_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // live_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // stream
            cursor.getShort(offset + 10) != 0, // selected
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // msg
            cursor.getInt(offset + 12), // type
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userId
            cursor.getLong(offset + 14) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RadioInfo entity, int offset) {
        // Updates an existing object in place; nullable columns that are NULL set their fields to
        // null.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Read with getInt to match the int field, though it was written with bindLong.
        entity.setId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setViews(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShow_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCate_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLive_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStream(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Nonzero counts as true, so the 1 or 0 written by bindValues round-trips to the original
        // flag.
        entity.setSelected(cursor.getShort(offset + 10) != 0);
        entity.setMsg(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setType(cursor.getInt(offset + 12));
        entity.setUserId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTime(cursor.getLong(offset + 14));
 }
    
    @Override
    protected final Long updateKeyAfterInsert(RadioInfo entity, long rowId) {
        // Records the assigned row id on the entity; for example, row 7 leaves localId 7 and
        // returns 7 to the caller.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RadioInfo entity) {
        // Null-safe: returns null for a null entity.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RadioInfo entity) {
        // Needs a non-null entity; a set localId means the row exists, or existed, in RADIO_INFO.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables update calls for RadioInfo rows.
        return true;
    }
    
}
