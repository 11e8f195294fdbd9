/*
 * Maps Video objects to rows of the SQLite table "VIDEO" for greenDAO's AbstractDao, keyed by the
 * nullable Long localId stored in the "_id" column. createTable and dropTable manage the schema.
 * The bindValues overloads write an entity's fields into a prepared statement by 1-based parameter
 * position. readKey and the readEntity overloads read a cursor row back by 0-based column offset
 * from a given start. The column order in Properties, in the CREATE TABLE text, in both bindValues
 * methods and in both readEntity methods must agree, so reordering or adding a column in one place
 * without the others shifts values into the wrong fields. After an insert, updateKeyAfterInsert
 * copies the new row id back into the entity so that later key lookups find that row.
 */
package com.calratra.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calratra.radiopeanut.mvp.modle.info.detail.Video;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO".
*/
public class VideoDao extends AbstractDao<Video, Long> {

    /**
     * Same name that createTable and dropTable quote in their SQL strings.
     */
    public static final String TABLENAME = "VIDEO";

    /**
     * Properties of entity Video.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the 0-based column index that readEntity adds to its
         * offset, and it is one less than the bind index used in bindValues. The fourth argument,
         * true, marks localId as the primary key stored in "_id".
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        /**
         * Separate from the local key: a primitive long in a NOT NULL column, not the primary key,
         * so duplicates are not rejected by this schema.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Contentid = new Property(2, int.class, "contentid", false, "CONTENTID");
        public final static Property Video = new Property(3, String.class, "video", false, "VIDEO");
        public final static Property Playtime = new Property(4, String.class, "playtime", false, "PLAYTIME");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Editor = new Property(6, String.class, "editor", false, "EDITOR");
        public final static Property Video_image = new Property(7, String.class, "video_image", false, "VIDEO_IMAGE");
        public final static Property Video_status = new Property(8, String.class, "video_status", false, "VIDEO_STATUS");
        public final static Property Fromby = new Property(9, String.class, "fromby", false, "FROMBY");
        public final static Property Sort = new Property(10, int.class, "sort", false, "SORT");
        public final static Property Views = new Property(11, String.class, "views", false, "VIEWS");
        public final static Property Vid = new Property(12, String.class, "vid", false, "VID");
        public final static Property Title = new Property(13, String.class, "title", false, "TITLE");
        public final static Property Comments = new Property(14, String.class, "comments", false, "COMMENTS");
        public final static Property Is_vip = new Property(15, int.class, "is_vip", false, "IS_VIP");
        public final static Property Time = new Property(16, long.class, "time", false, "TIME");
        /**
         * Held as an INTEGER column, written as 1 or 0 and read back as true for any non-zero
         * value.
         */
        public final static Property IsPlay = new Property(17, boolean.class, "isPlay", false, "IS_PLAY");
        public final static Property Persent = new Property(18, String.class, "persent", false, "PERSENT");
        public final static Property UserID = new Property(19, String.class, "userID", false, "USER_ID");
        public final static Property AlbumName = new Property(20, String.class, "albumName", false, "ALBUM_NAME");
    }


    public VideoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to AbstractDao together with the config.
     */
    public VideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "VIDEO" (, so a
        // call on an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by primitive fields are NOT NULL, while String columns and the Long key
        // accept NULL. Because "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns a new id
        // whenever the key parameter is left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"CONTENTID\" INTEGER NOT NULL ," + // 2: contentid
                "\"VIDEO\" TEXT," + // 3: video
                "\"PLAYTIME\" TEXT," + // 4: playtime
                "\"CONTENT\" TEXT," + // 5: content
                "\"EDITOR\" TEXT," + // 6: editor
                "\"VIDEO_IMAGE\" TEXT," + // 7: video_image
                "\"VIDEO_STATUS\" TEXT," + // 8: video_status
                "\"FROMBY\" TEXT," + // 9: fromby
                "\"SORT\" INTEGER NOT NULL ," + // 10: sort
                "\"VIEWS\" TEXT," + // 11: views
                "\"VID\" TEXT," + // 12: vid
                "\"TITLE\" TEXT," + // 13: title
                "\"COMMENTS\" TEXT," + // 14: comments
                "\"IS_VIP\" INTEGER NOT NULL ," + // 15: is_vip
                "\"TIME\" INTEGER NOT NULL ," + // 16: time
                "\"IS_PLAY\" INTEGER NOT NULL ," + // 17: isPlay
                "\"PERSENT\" TEXT," + // 18: persent
                "\"USER_ID\" TEXT," + // 19: userID
                "\"ALBUM_NAME\" TEXT);"); // 20: albumName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Video entity) {
        // The statement may be reused across entities, and null fields below skip their bind.
        // Without clearing, a value bound for the previous entity would stay at that position and
        // be written again.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        // When localId is null, parameter 1 stays NULL and SQLite picks the row id. That id is
        // later handed to updateKeyAfterInsert.
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
        // Primitive fields are always bound. The index is the property ordinal plus one; for
        // example, id has ordinal 1 and so binds at index 2.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getContentid());
 
        String video = entity.getVideo();
        // A null String is left unbound, so the column stores SQL NULL, and readEntity turns that
        // back into null.
        if (video != null) {
            stmt.bindString(4, video);
        }
 
        String playtime = entity.getPlaytime();
        if (playtime != null) {
            stmt.bindString(5, playtime);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String editor = entity.getEditor();
        if (editor != null) {
            stmt.bindString(7, editor);
        }
 
        String video_image = entity.getVideo_image();
        if (video_image != null) {
            stmt.bindString(8, video_image);
        }
 
        String video_status = entity.getVideo_status();
        if (video_status != null) {
            stmt.bindString(9, video_status);
        }
 
        String fromby = entity.getFromby();
        if (fromby != null) {
            stmt.bindString(10, fromby);
        }
        // sort has ordinal 10 and binds at index 11, between fromby at 10 and views at 12.
        stmt.bindLong(11, entity.getSort());
 
        String views = entity.getViews();
        if (views != null) {
            stmt.bindString(12, views);
        }
 
        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(13, vid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(14, title);
        }
 
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(15, comments);
        }
        stmt.bindLong(16, entity.getIs_vip());
        stmt.bindLong(17, entity.getTime());
        // Stores the boolean as 1 or 0, which readEntity decodes with getShort(...) != 0.
        stmt.bindLong(18, entity.getIsPlay() ? 1L: 0L);
 
        String persent = entity.getPersent();
        if (persent != null) {
            stmt.bindString(19, persent);
        }
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(20, userID);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(21, albumName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Video entity) {
        // Performs the same bindings as the DatabaseStatement overload, but on Android's
        // SQLiteStatement directly. Any change to columns must be made in both overloads.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getContentid());
 
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(4, video);
        }
 
        String playtime = entity.getPlaytime();
        if (playtime != null) {
            stmt.bindString(5, playtime);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String editor = entity.getEditor();
        if (editor != null) {
            stmt.bindString(7, editor);
        }
 
        String video_image = entity.getVideo_image();
        if (video_image != null) {
            stmt.bindString(8, video_image);
        }
 
        String video_status = entity.getVideo_status();
        if (video_status != null) {
            stmt.bindString(9, video_status);
        }
 
        String fromby = entity.getFromby();
        if (fromby != null) {
            stmt.bindString(10, fromby);
        }
        stmt.bindLong(11, entity.getSort());
 
        String views = entity.getViews();
        if (views != null) {
            stmt.bindString(12, views);
        }
 
        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(13, vid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(14, title);
        }
 
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(15, comments);
        }
        stmt.bindLong(16, entity.getIs_vip());
        stmt.bindLong(17, entity.getTime());
        stmt.bindLong(18, entity.getIsPlay() ? 1L: 0L);
 
        String persent = entity.getPersent();
        if (persent != null) {
            stmt.bindString(19, persent);
        }
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(20, userID);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(21, albumName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is "_id". A NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Video readEntity(Cursor cursor, int offset) {
        // Arguments must follow the order of Video's constructor, and each one is read at offset
        // plus its ordinal. For example, with offset 5, title (ordinal 13) comes from cursor
        // column 18. Primitive columns are read without an isNull check because the schema
        // declares them NOT NULL.
        Video entity = new Video(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.getLong(offset + 1), // id
            cursor.getInt(offset + 2), // contentid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // video
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // playtime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // editor
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // video_image
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // video_status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fromby
            cursor.getInt(offset + 10), // sort
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // views
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // vid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // title
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // comments
            cursor.getInt(offset + 15), // is_vip
            cursor.getLong(offset + 16), // time
            cursor.getShort(offset + 17) != 0, // isPlay
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // persent
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // userID
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // albumName
        );
        // Returns a new instance. The overload below fills an existing one instead.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Video entity, int offset) {
        // Overwrites every field of the given instance, including setting localId to null if "_id"
        // is NULL, so no earlier value survives.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setContentid(cursor.getInt(offset + 2));
        entity.setVideo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlaytime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEditor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVideo_image(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideo_status(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFromby(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSort(cursor.getInt(offset + 10));
        entity.setViews(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTitle(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setComments(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIs_vip(cursor.getInt(offset + 15));
        entity.setTime(cursor.getLong(offset + 16));
        // Any non-zero stored value, not only 1, becomes true.
        entity.setIsPlay(cursor.getShort(offset + 17) != 0);
        entity.setPersent(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUserID(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAlbumName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(Video entity, long rowId) {
        // The row id returned by the insert becomes localId, so later update, delete or refresh
        // calls by key address the inserted row. The same value is returned as the key.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Video entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Video entity) {
        // An entity counts as keyed only once localId is set, for example after
        // updateKeyAfterInsert or after being filled from a row by readEntity.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that update operations are allowed for Video rows.
        return true;
    }
    
}
