/*
 * Maps NetLiveInfo entities to the NET_LIVE_INFO table, turning entity fields into bound statement
 * parameters on write and cursor columns back into fields on read. Unlike the other tables here,
 * its id is nullable text, and isVideo is a boolean kept in an INTEGER column as 1 or 0. Writes go
 * through the bindValues overloads and reads through readKey and readEntity, while inserts feed
 * the new row id back via updateKeyAfterInsert. All of these assume the column order declared in
 * Properties and createTable.
 */
package com.calratra.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calratra.radiopeanut.mvp.modle.info.NetLiveInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NET_LIVE_INFO".
*/
public class NetLiveInfoDao extends AbstractDao<NetLiveInfo, Long> {

    public static final String TABLENAME = "NET_LIVE_INFO";

    /**
     * Properties of entity NetLiveInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only key property; the ID column below is just data.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        /**
         * id is a String here, so the ID column is nullable TEXT and needs null handling on both
         * bind and read.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Image = new Property(4, String.class, "image", false, "IMAGE");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Views = new Property(6, String.class, "views", false, "VIEWS");
        public final static Property AnchorName = new Property(7, String.class, "anchorName", false, "ANCHOR_NAME");
        public final static Property AnchorImg = new Property(8, String.class, "anchorImg", false, "ANCHOR_IMG");
        /**
         * A Java boolean with no SQLite boolean type behind it; the INTEGER column holds 1 for
         * true and 0 for false.
         */
        public final static Property IsVideo = new Property(9, boolean.class, "isVideo", false, "IS_VIDEO");
        public final static Property Time = new Property(10, long.class, "time", false, "TIME");
    }


    public NetLiveInfoDao(DaoConfig config) {
        super(config);
    }
    
    public NetLiveInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only when asked, so a repeated call can be made harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NET_LIVE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"ID\" TEXT," + // 1: id
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"TITLE\" TEXT," + // 3: title
                "\"IMAGE\" TEXT," + // 4: image
                "\"URL\" TEXT," + // 5: url
                "\"VIEWS\" TEXT," + // 6: views
                "\"ANCHOR_NAME\" TEXT," + // 7: anchorName
                "\"ANCHOR_IMG\" TEXT," + // 8: anchorImg
                "\"IS_VIDEO\" INTEGER NOT NULL ," + // 9: isVideo
                "\"TIME\" INTEGER NOT NULL );"); // 10: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NET_LIVE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetLiveInfo entity) {
        // Needed because every skipped null text field must read as NULL, not as whatever the last
        // entity bound there.
        stmt.clearBindings();
 
        // Left unbound on first insert, letting AUTOINCREMENT choose _id.
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        // A null id is simply not bound, so the row stores NULL in ID.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        stmt.bindLong(3, entity.getType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String views = entity.getViews();
        if (views != null) {
            stmt.bindString(7, views);
        }
 
        String anchorName = entity.getAnchorName();
        if (anchorName != null) {
            stmt.bindString(8, anchorName);
        }
 
        String anchorImg = entity.getAnchorImg();
        if (anchorImg != null) {
            stmt.bindString(9, anchorImg);
        }
        // Converts the flag: true binds 1 and false binds 0.
        stmt.bindLong(10, entity.getIsVideo() ? 1L: 0L);
        // time fills the last index, 11.
        stmt.bindLong(11, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NetLiveInfo entity) {
        // Mirror of the binding above, for SQLiteStatement; any change must be made in both.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        stmt.bindLong(3, entity.getType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String views = entity.getViews();
        if (views != null) {
            stmt.bindString(7, views);
        }
 
        String anchorName = entity.getAnchorName();
        if (anchorName != null) {
            stmt.bindString(8, anchorName);
        }
 
        String anchorImg = entity.getAnchorImg();
        if (anchorImg != null) {
            stmt.bindString(9, anchorImg);
        }
        stmt.bindLong(10, entity.getIsVideo() ? 1L: 0L);
        stmt.bindLong(11, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this read the key from a row whose columns start past index 0, as in joined
        // queries.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NetLiveInfo readEntity(Cursor cursor, int offset) {
        // The field order in this constructor call must match the column order from createTable.
        NetLiveInfo entity = new NetLiveInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // views
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // anchorName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // anchorImg
            cursor.getShort(offset + 9) != 0, // isVideo
            cursor.getLong(offset + 10) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NetLiveInfo entity, int offset) {
        // In-place refresh that resets nullable fields to null when their columns are NULL.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setViews(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAnchorName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAnchorImg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any nonzero value reads as true, so a stored 1 gives true and 0 gives false.
        entity.setIsVideo(cursor.getShort(offset + 9) != 0);
        entity.setTime(cursor.getLong(offset + 10));
 }
    
    @Override
    protected final Long updateKeyAfterInsert(NetLiveInfo entity, long rowId) {
        // Copies the new row id into localId, so row 3 makes localId 3 and a later save updates
        // that row rather than inserting again.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NetLiveInfo entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NetLiveInfo entity) {
        // Dereferences entity directly, so a null argument throws a NullPointerException, unlike
        // getKey.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Permits updates of existing NET_LIVE_INFO rows.
        return true;
    }
    
}
