/*
 * Maps Music entities to the nineteen-column MUSIC table. createTable and dropTable manage the
 * schema, the two bindValues overloads copy an entity into a statement for insert or update, and
 * the readEntity pair turn a cursor row back into a Music. All four mappings rely on one shared
 * column order, with position N in Properties being bind index N+1 and cursor offset+N, so adding
 * or moving a field means editing each of them together. The autoincrement localId is the row key,
 * while id is an ordinary NOT NULL column that plays no part in key handling.
 */
package com.calratra.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calratra.radiopeanut.mvp.modle.info.Music;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MUSIC".
*/
public class MusicDao extends AbstractDao<Music, Long> {

    public static final String TABLENAME = "MUSIC";

    /**
     * Properties of entity Music.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only this property carries the primary-key flag; lookups, updates and deletes by key go
         * through _id, not through the ID column below.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        /**
         * id is a plain long column with no uniqueness rule in createTable, so several rows may
         * share the same id.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        /**
         * contentid, type, is_vip, sort, downStatus and playStatus are Java ints stored in SQLite
         * INTEGER columns and read back with getInt.
         */
        public final static Property Contentid = new Property(2, int.class, "contentid", false, "CONTENTID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Image = new Property(5, String.class, "image", false, "IMAGE");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property AlbumName = new Property(7, String.class, "albumName", false, "ALBUM_NAME");
        /**
         * views, playtime and persent are kept as text, so ordering by them in a query compares
         * strings; for example, "9" sorts after "10".
         */
        public final static Property Views = new Property(8, String.class, "views", false, "VIEWS");
        public final static Property Playtime = new Property(9, String.class, "playtime", false, "PLAYTIME");
        public final static Property Comments = new Property(10, String.class, "comments", false, "COMMENTS");
        public final static Property Is_vip = new Property(11, int.class, "is_vip", false, "IS_VIP");
        public final static Property Persent = new Property(12, String.class, "persent", false, "PERSENT");
        public final static Property Sort = new Property(13, int.class, "sort", false, "SORT");
        public final static Property DownStatus = new Property(14, int.class, "downStatus", false, "DOWN_STATUS");
        public final static Property PlayStatus = new Property(15, int.class, "playStatus", false, "PLAY_STATUS");
        /**
         * time is a long, bound with bindLong and read with getLong, so the full 64-bit value
         * round-trips.
         */
        public final static Property Time = new Property(16, long.class, "time", false, "TIME");
        public final static Property MyUserId = new Property(17, String.class, "myUserId", false, "MY_USER_ID");
        /**
         * ActivityId is the last column: ordinal 18, bound at index 19 and read at offset + 18.
         */
        public final static Property ActivityId = new Property(18, String.class, "activityId", false, "ACTIVITY_ID");
    }


    public MusicDao(DaoConfig config) {
        super(config);
    }
    
    public MusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, giving a plain CREATE TABLE that errors if MUSIC
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"CONTENTID\" INTEGER NOT NULL ," + // 2: contentid
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"TITLE\" TEXT," + // 4: title
                "\"IMAGE\" TEXT," + // 5: image
                "\"URL\" TEXT," + // 6: url
                "\"ALBUM_NAME\" TEXT," + // 7: albumName
                "\"VIEWS\" TEXT," + // 8: views
                "\"PLAYTIME\" TEXT," + // 9: playtime
                "\"COMMENTS\" TEXT," + // 10: comments
                "\"IS_VIP\" INTEGER NOT NULL ," + // 11: is_vip
                "\"PERSENT\" TEXT," + // 12: persent
                "\"SORT\" INTEGER NOT NULL ," + // 13: sort
                "\"DOWN_STATUS\" INTEGER NOT NULL ," + // 14: downStatus
                "\"PLAY_STATUS\" INTEGER NOT NULL ," + // 15: playStatus
                "\"TIME\" INTEGER NOT NULL ," + // 16: time
                "\"MY_USER_ID\" TEXT," + // 17: myUserId
                "\"ACTIVITY_ID\" TEXT);"); // 18: activityId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Music entity) {
        // Reset is required because nullable text fields are skipped when null; without it, a
        // reused statement would keep the previous Music's title, url or other text in those
        // slots.
        stmt.clearBindings();
 
        // Leaving index 1 unbound for a new entity stores NULL in _id, which SQLite replaces with
        // the next row id.
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
        // Primitive getters cannot return null, so these NOT NULL columns are bound every time.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getContentid());
        stmt.bindLong(4, entity.getType());
 
        // Each nullable text field follows the same pattern: bind it when present, otherwise leave
        // the slot NULL after clearBindings.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(8, albumName);
        }
 
        String views = entity.getViews();
        if (views != null) {
            stmt.bindString(9, views);
        }
 
        String playtime = entity.getPlaytime();
        if (playtime != null) {
            stmt.bindString(10, playtime);
        }
 
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(11, comments);
        }
        // is_vip is bound as a number, so any int value is stored as is, not reduced to 0 or 1.
        stmt.bindLong(12, entity.getIs_vip());
 
        String persent = entity.getPersent();
        if (persent != null) {
            stmt.bindString(13, persent);
        }
        // sort, downStatus, playStatus and time occupy indexes 14 to 17, in column order.
        stmt.bindLong(14, entity.getSort());
        stmt.bindLong(15, entity.getDownStatus());
        stmt.bindLong(16, entity.getPlayStatus());
        stmt.bindLong(17, entity.getTime());
 
        String myUserId = entity.getMyUserId();
        if (myUserId != null) {
            stmt.bindString(18, myUserId);
        }
 
        String activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindString(19, activityId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Music entity) {
        // Platform SQLiteStatement version of the binding above; the two must stay identical,
        // index for index.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getContentid());
        stmt.bindLong(4, entity.getType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(8, albumName);
        }
 
        String views = entity.getViews();
        if (views != null) {
            stmt.bindString(9, views);
        }
 
        String playtime = entity.getPlaytime();
        if (playtime != null) {
            stmt.bindString(10, playtime);
        }
 
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(11, comments);
        }
        stmt.bindLong(12, entity.getIs_vip());
 
        String persent = entity.getPersent();
        if (persent != null) {
            stmt.bindString(13, persent);
        }
        stmt.bindLong(14, entity.getSort());
        stmt.bindLong(15, entity.getDownStatus());
        stmt.bindLong(16, entity.getPlayStatus());
        stmt.bindLong(17, entity.getTime());
 
        String myUserId = entity.getMyUserId();
        if (myUserId != null) {
            stmt.bindString(18, myUserId);
        }
 
        String activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindString(19, activityId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the row's starting offset; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Music readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, so this depends on the Music constructor taking
        // its nineteen parameters in exactly that order; a swapped pair of String parameters would
        // compile and mix the fields.
        Music entity = new Music( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.getLong(offset + 1), // id
            cursor.getInt(offset + 2), // contentid
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // albumName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // views
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // playtime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // comments
            cursor.getInt(offset + 11), // is_vip
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // persent
            cursor.getInt(offset + 13), // sort
            cursor.getInt(offset + 14), // downStatus
            cursor.getInt(offset + 15), // playStatus
            cursor.getLong(offset + 16), // time
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // myUserId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // activityId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Music entity, int offset) {
        // Overwrites every field of an existing Music, setting absent text columns to null, so
        // values from before the refresh never survive it.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        // NOT NULL integer columns are read without an isNull check.
        entity.setContentid(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAlbumName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setViews(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPlaytime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setComments(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIs_vip(cursor.getInt(offset + 11));
        entity.setPersent(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSort(cursor.getInt(offset + 13));
        entity.setDownStatus(cursor.getInt(offset + 14));
        entity.setPlayStatus(cursor.getInt(offset + 15));
        entity.setTime(cursor.getLong(offset + 16));
        entity.setMyUserId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setActivityId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
 }
    
    @Override
    protected final Long updateKeyAfterInsert(Music entity, long rowId) {
        // Stores the SQLite row id as localId so the entity counts as persisted; for example, an
        // insert given row id 12 leaves localId 12 and returns 12.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Music entity) {
        // Tolerates a null entity by returning null.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Music entity) {
        // Requires a non-null entity; true means localId is set, as after an insert or a load.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on Music entities.
        return true;
    }
    
}
