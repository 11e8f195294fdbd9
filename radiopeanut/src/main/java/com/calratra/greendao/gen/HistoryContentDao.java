/*
 * Maps HistoryContent objects to rows of the SQLite table HISTORY_CONTENT and back, on top of
 * greenDAO's AbstractDao. The static createTable and dropTable methods manage the schema. The
 * bindValues overloads write an entity into a prepared statement's one-based parameters 1 to 38.
 * The readEntity overloads read a row from a cursor at zero-based columns offset+0 to offset+37.
 * One column order is shared by the Properties ordinals, the CREATE TABLE column list, the bind
 * positions, the cursor offsets and HistoryContent's constructor, so all of them must change
 * together. The primary key is the long id stored in column _id at ordinal 10.
 */
package com.calratra.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calratra.radiopeanut.mvp.modle.info.HistoryContent;
import com.calratra.radiopeanut.mvp.modle.info.StringConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HISTORY_CONTENT".
*/
public class HistoryContentDao extends AbstractDao<HistoryContent, Long> {

    /**
     * createTable and dropTable spell "HISTORY_CONTENT" literally in their SQL instead of using
     * this constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "HISTORY_CONTENT";

    /**
     * Properties of entity HistoryContent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column ordinal, which is both the cursor
         * index relative to offset and one less than its bind index; Num, for example, has ordinal
         * 0, is bound at 1 and is read at offset+0.
         */
        public final static Property Num = new Property(0, String.class, "num", false, "NUM");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Pub_time = new Property(2, String.class, "pub_time", false, "PUB_TIME");
        public final static Property Fans = new Property(3, String.class, "fans", false, "FANS");
        public final static Property Nums = new Property(4, String.class, "nums", false, "NUMS");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Message = new Property(6, String.class, "message", false, "MESSAGE");
        public final static Property Bs_id = new Property(7, int.class, "bs_id", false, "BS_ID");
        public final static Property Bs_name = new Property(8, String.class, "bs_name", false, "BS_NAME");
        public final static Property CardType = new Property(9, int.class, "cardType", false, "CARD_TYPE");
        /**
         * Id is the one property flagged as primary key and maps to column "_id" rather than "ID";
         * its ordinal 10 is why readKey and both readEntity methods read offset+10 for it.
         */
        public final static Property Id = new Property(10, long.class, "id", true, "_id");
        public final static Property Title = new Property(11, String.class, "title", false, "TITLE");
        public final static Property Msg = new Property(12, String.class, "msg", false, "MSG");
        public final static Property Types = new Property(13, int.class, "types", false, "TYPES");
        public final static Property Content_id = new Property(14, String.class, "content_id", false, "CONTENT_ID");
        public final static Property Modelid = new Property(15, int.class, "modelid", false, "MODELID");
        public final static Property Content_url = new Property(16, String.class, "content_url", false, "CONTENT_URL");
        public final static Property Image = new Property(17, String.class, "image", false, "IMAGE");
        /**
         * Declared with String.class even though the entity holds a List<String>, because the
         * column stores the TEXT that imagesConverter produces from the list.
         */
        public final static Property Images = new Property(18, String.class, "images", false, "IMAGES");
        public final static Property Img_num = new Property(19, int.class, "img_num", false, "IMG_NUM");
        public final static Property Views = new Property(20, String.class, "views", false, "VIEWS");
        public final static Property Is_vip = new Property(21, int.class, "is_vip", false, "IS_VIP");
        public final static Property Url = new Property(22, String.class, "url", false, "URL");
        public final static Property Subtitle = new Property(23, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Video_duration = new Property(24, String.class, "video_duration", false, "VIDEO_DURATION");
        public final static Property Video_image = new Property(25, String.class, "video_image", false, "VIDEO_IMAGE");
        public final static Property Status = new Property(26, int.class, "status", false, "STATUS");
        public final static Property User_name = new Property(27, String.class, "user_name", false, "USER_NAME");
        public final static Property Adv_type = new Property(28, int.class, "adv_type", false, "ADV_TYPE");
        public final static Property Live_type = new Property(29, int.class, "live_type", false, "LIVE_TYPE");
        public final static Property Is_follow = new Property(30, int.class, "is_follow", false, "IS_FOLLOW");
        public final static Property Is_status = new Property(31, int.class, "is_status", false, "IS_STATUS");
        public final static Property Live_id = new Property(32, String.class, "live_id", false, "LIVE_ID");
        /**
         * The boolean is stored as INTEGER, written as 1 or 0 by bindValues and turned back into a
         * boolean by testing the column value for nonzero when read.
         */
        public final static Property LastPlay = new Property(33, boolean.class, "lastPlay", false, "LAST_PLAY");
        /**
         * Long is used so the full 64-bit value fits the INTEGER column without truncation; it is
         * read back with getLong.
         */
        public final static Property Time = new Property(34, long.class, "time", false, "TIME");
        public final static Property UserId = new Property(35, String.class, "userId", false, "USER_ID");
        public final static Property Persent = new Property(36, String.class, "persent", false, "PERSENT");
        public final static Property Comments = new Property(37, int.class, "comments", false, "COMMENTS");
    }

    /**
     * One converter instance is shared by both bindValues overloads and both readEntity overloads,
     * so images are encoded and decoded by the same StringConverter logic in each direction.
     */
    private final StringConverter imagesConverter = new StringConverter();

    /**
     * Constructor without a session; the DaoConfig supplies the table metadata to AbstractDao.
     */
    public HistoryContentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware constructor; the DaoSession is handed to AbstractDao along with the config.
     */
    public HistoryContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The flag picks the optional clause; true yields "CREATE TABLE IF NOT EXISTS
        // \"HISTORY_CONTENT\" (...", so calling it on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by Java primitives are NOT NULL, while String and list columns accept
        // NULL. Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, which is why
        // the row id returned by an insert equals the stored _id.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_CONTENT\" (" + //
                "\"NUM\" TEXT," + // 0: num
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"PUB_TIME\" TEXT," + // 2: pub_time
                "\"FANS\" TEXT," + // 3: fans
                "\"NUMS\" TEXT," + // 4: nums
                "\"NAME\" TEXT," + // 5: name
                "\"MESSAGE\" TEXT," + // 6: message
                "\"BS_ID\" INTEGER NOT NULL ," + // 7: bs_id
                "\"BS_NAME\" TEXT," + // 8: bs_name
                "\"CARD_TYPE\" INTEGER NOT NULL ," + // 9: cardType
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 10: id
                "\"TITLE\" TEXT," + // 11: title
                "\"MSG\" TEXT," + // 12: msg
                "\"TYPES\" INTEGER NOT NULL ," + // 13: types
                "\"CONTENT_ID\" TEXT," + // 14: content_id
                "\"MODELID\" INTEGER NOT NULL ," + // 15: modelid
                "\"CONTENT_URL\" TEXT," + // 16: content_url
                "\"IMAGE\" TEXT," + // 17: image
                "\"IMAGES\" TEXT," + // 18: images
                "\"IMG_NUM\" INTEGER NOT NULL ," + // 19: img_num
                "\"VIEWS\" TEXT," + // 20: views
                "\"IS_VIP\" INTEGER NOT NULL ," + // 21: is_vip
                "\"URL\" TEXT," + // 22: url
                "\"SUBTITLE\" TEXT," + // 23: subtitle
                "\"VIDEO_DURATION\" TEXT," + // 24: video_duration
                "\"VIDEO_IMAGE\" TEXT," + // 25: video_image
                "\"STATUS\" INTEGER NOT NULL ," + // 26: status
                "\"USER_NAME\" TEXT," + // 27: user_name
                "\"ADV_TYPE\" INTEGER NOT NULL ," + // 28: adv_type
                "\"LIVE_TYPE\" INTEGER NOT NULL ," + // 29: live_type
                "\"IS_FOLLOW\" INTEGER NOT NULL ," + // 30: is_follow
                "\"IS_STATUS\" INTEGER NOT NULL ," + // 31: is_status
                "\"LIVE_ID\" TEXT," + // 32: live_id
                "\"LAST_PLAY\" INTEGER NOT NULL ," + // 33: lastPlay
                "\"TIME\" INTEGER NOT NULL ," + // 34: time
                "\"USER_ID\" TEXT," + // 35: userId
                "\"PERSENT\" TEXT," + // 36: persent
                "\"COMMENTS\" INTEGER NOT NULL );"); // 37: comments
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement becomes "DROP TABLE IF EXISTS \"HISTORY_CONTENT\"", so
        // dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryContent entity) {
        // Statements are reused across entities and null strings are skipped rather than bound.
        // Clearing first turns every skipped parameter into NULL; without it, a null field would
        // silently take the previous entity's value.
        stmt.clearBindings();
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(1, num);
        }
        // Int getters are bound without a null check through bindLong, which widens the int; each
        // such column is NOT NULL in the schema.
        stmt.bindLong(2, entity.getType());
 
        String pub_time = entity.getPub_time();
        if (pub_time != null) {
            stmt.bindString(3, pub_time);
        }
 
        String fans = entity.getFans();
        if (fans != null) {
            stmt.bindString(4, fans);
        }
 
        String nums = entity.getNums();
        if (nums != null) {
            stmt.bindString(5, nums);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }
        stmt.bindLong(8, entity.getBs_id());
 
        String bs_name = entity.getBs_name();
        if (bs_name != null) {
            stmt.bindString(9, bs_name);
        }
        stmt.bindLong(10, entity.getCardType());
        // Because id is a primitive long, it is always bound, so every insert writes the entity's
        // own id (0 if never set) rather than leaving the choice to SQLite; two entities with the
        // same id target the same primary key.
        stmt.bindLong(11, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(12, title);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(13, msg);
        }
        stmt.bindLong(14, entity.getTypes());
 
        String content_id = entity.getContent_id();
        if (content_id != null) {
            stmt.bindString(15, content_id);
        }
        stmt.bindLong(16, entity.getModelid());
 
        String content_url = entity.getContent_url();
        if (content_url != null) {
            stmt.bindString(17, content_url);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(18, image);
        }
 
        List<String> images = entity.getImages();
        if (images != null) {
            // A non-null list is encoded to one string by the converter before binding. A null
            // list leaves parameter 19 NULL, and readEntity maps NULL back to a null list, so null
            // survives a round trip.
            stmt.bindString(19, imagesConverter.convertToDatabaseValue(images));
        }
        stmt.bindLong(20, entity.getImg_num());
 
        String views = entity.getViews();
        if (views != null) {
            stmt.bindString(21, views);
        }
        stmt.bindLong(22, entity.getIs_vip());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(23, url);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(24, subtitle);
        }
 
        String video_duration = entity.getVideo_duration();
        if (video_duration != null) {
            stmt.bindString(25, video_duration);
        }
 
        String video_image = entity.getVideo_image();
        if (video_image != null) {
            stmt.bindString(26, video_image);
        }
        stmt.bindLong(27, entity.getStatus());
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(28, user_name);
        }
        stmt.bindLong(29, entity.getAdv_type());
        stmt.bindLong(30, entity.getLive_type());
        stmt.bindLong(31, entity.getIs_follow());
        stmt.bindLong(32, entity.getIs_status());
 
        String live_id = entity.getLive_id();
        if (live_id != null) {
            stmt.bindString(33, live_id);
        }
        // The boolean becomes 1L for true and 0L for false, matching the nonzero test in
        // readEntity.
        stmt.bindLong(34, entity.getLastPlay() ? 1L: 0L);
        stmt.bindLong(35, entity.getTime());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(36, userId);
        }
 
        String persent = entity.getPersent();
        if (persent != null) {
            stmt.bindString(37, persent);
        }
        // Comments is the last column, at ordinal 37 and bind index 38; every bind index in this
        // method is one greater than the matching ordinal.
        stmt.bindLong(38, entity.getComments());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryContent entity) {
        // Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement; both
        // overloads must list the same fields at the same indexes or the two write paths would
        // store different rows.
        stmt.clearBindings();
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(1, num);
        }
        stmt.bindLong(2, entity.getType());
 
        String pub_time = entity.getPub_time();
        if (pub_time != null) {
            stmt.bindString(3, pub_time);
        }
 
        String fans = entity.getFans();
        if (fans != null) {
            stmt.bindString(4, fans);
        }
 
        String nums = entity.getNums();
        if (nums != null) {
            stmt.bindString(5, nums);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }
        stmt.bindLong(8, entity.getBs_id());
 
        String bs_name = entity.getBs_name();
        if (bs_name != null) {
            stmt.bindString(9, bs_name);
        }
        stmt.bindLong(10, entity.getCardType());
        // As in the other overload, the id is bound unconditionally at index 11, right after
        // cardType at 10.
        stmt.bindLong(11, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(12, title);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(13, msg);
        }
        stmt.bindLong(14, entity.getTypes());
 
        String content_id = entity.getContent_id();
        if (content_id != null) {
            stmt.bindString(15, content_id);
        }
        stmt.bindLong(16, entity.getModelid());
 
        String content_url = entity.getContent_url();
        if (content_url != null) {
            stmt.bindString(17, content_url);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(18, image);
        }
 
        List<String> images = entity.getImages();
        if (images != null) {
            // The encoding here must match the decoding in both readEntity methods, since all of
            // them use the shared imagesConverter.
            stmt.bindString(19, imagesConverter.convertToDatabaseValue(images));
        }
        stmt.bindLong(20, entity.getImg_num());
 
        String views = entity.getViews();
        if (views != null) {
            stmt.bindString(21, views);
        }
        stmt.bindLong(22, entity.getIs_vip());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(23, url);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(24, subtitle);
        }
 
        String video_duration = entity.getVideo_duration();
        if (video_duration != null) {
            stmt.bindString(25, video_duration);
        }
 
        String video_image = entity.getVideo_image();
        if (video_image != null) {
            stmt.bindString(26, video_image);
        }
        stmt.bindLong(27, entity.getStatus());
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(28, user_name);
        }
        stmt.bindLong(29, entity.getAdv_type());
        stmt.bindLong(30, entity.getLive_type());
        stmt.bindLong(31, entity.getIs_follow());
        stmt.bindLong(32, entity.getIs_status());
 
        String live_id = entity.getLive_id();
        if (live_id != null) {
            stmt.bindString(33, live_id);
        }
        // Encoded as 1L or 0L so the in-place readEntity's nonzero test restores the same value.
        stmt.bindLong(34, entity.getLastPlay() ? 1L: 0L);
        stmt.bindLong(35, entity.getTime());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(36, userId);
        }
 
        String persent = entity.getPersent();
        if (persent != null) {
            stmt.bindString(37, persent);
        }
        stmt.bindLong(38, entity.getComments());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key lives at ordinal 10, so it is read at offset+10; the offset lets callers read
        // this entity from a cursor whose columns start after other tables' columns.
        return cursor.getLong(offset + 10);
    }    

    @Override
    public HistoryContent readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally, so their order must match HistoryContent's
        // constructor parameters, which follow the ordinals. Nullable columns are checked with
        // isNull first, so SQL NULL becomes Java null. Primitive columns are read directly because
        // the schema marks them NOT NULL. The images column is decoded through imagesConverter
        // only when it is not NULL.
        HistoryContent entity = new HistoryContent( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // num
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pub_time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fans
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nums
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // message
            cursor.getInt(offset + 7), // bs_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // bs_name
            cursor.getInt(offset + 9), // cardType
            cursor.getLong(offset + 10), // id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // title
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // msg
            cursor.getInt(offset + 13), // types
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // content_id
            cursor.getInt(offset + 15), // modelid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // content_url
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // image
            cursor.isNull(offset + 18) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 18)), // images
            cursor.getInt(offset + 19), // img_num
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // views
            cursor.getInt(offset + 21), // is_vip
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // url
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // subtitle
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // video_duration
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // video_image
            cursor.getInt(offset + 26), // status
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // user_name
            cursor.getInt(offset + 28), // adv_type
            cursor.getInt(offset + 29), // live_type
            cursor.getInt(offset + 30), // is_follow
            cursor.getInt(offset + 31), // is_status
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // live_id
            cursor.getShort(offset + 33) != 0, // lastPlay
            cursor.getLong(offset + 34), // time
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // userId
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // persent
            cursor.getInt(offset + 37) // comments
        );
        // Returns a fresh object filled from all 38 columns of the current cursor row.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HistoryContent entity, int offset) {
        // Refills an existing entity instead of building a new one, overwriting every field, id
        // included, with the same null handling and column offsets as the constructor-based
        // overload.
        entity.setNum(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setPub_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFans(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNums(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBs_id(cursor.getInt(offset + 7));
        entity.setBs_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCardType(cursor.getInt(offset + 9));
        // The key is overwritten too, so the entity ends up identified by whatever row the cursor
        // is on.
        entity.setId(cursor.getLong(offset + 10));
        entity.setTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMsg(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTypes(cursor.getInt(offset + 13));
        entity.setContent_id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setModelid(cursor.getInt(offset + 15));
        entity.setContent_url(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setImage(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // A NULL column yields a null list; otherwise the stored string is decoded by the same
        // converter used when binding.
        entity.setImages(cursor.isNull(offset + 18) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setImg_num(cursor.getInt(offset + 19));
        entity.setViews(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIs_vip(cursor.getInt(offset + 21));
        entity.setUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSubtitle(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setVideo_duration(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setVideo_image(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setStatus(cursor.getInt(offset + 26));
        entity.setUser_name(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setAdv_type(cursor.getInt(offset + 28));
        entity.setLive_type(cursor.getInt(offset + 29));
        entity.setIs_follow(cursor.getInt(offset + 30));
        entity.setIs_status(cursor.getInt(offset + 31));
        entity.setLive_id(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        // Any nonzero stored value reads as true; a stored 1 gives true and 0 gives false.
        entity.setLastPlay(cursor.getShort(offset + 33) != 0);
        entity.setTime(cursor.getLong(offset + 34));
        entity.setUserId(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setPersent(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        // Comments at offset+37 is the last column, matching bind index 38 in bindValues.
        entity.setComments(cursor.getInt(offset + 37));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HistoryContent entity, long rowId) {
        // Copies the row id SQLite assigned into the entity; because _id is the rowid alias, this
        // equals the stored primary key. The same value is returned boxed as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HistoryContent entity) {
        // A null entity yields null. Otherwise the primitive id is boxed, so a non-null entity
        // never yields a null key, even if its id was never set and is 0.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryContent entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true reports to AbstractDao that HistoryContent's fields can be changed
        // through setters, which updateKeyAfterInsert and the in-place readEntity rely on.
        return true;
    }
    
}
