/*
 * Maps BackMusic entities to the BACK_MUSIC table for the greenDAO base class. The static methods
 * create or drop the table, bindValues writes an entity's fields into insert and update
 * statements, and readEntity rebuilds entities from query cursors. Column position is the shared
 * contract: the Properties ordinals, the column order in createTable, the bind indexes and the
 * cursor offsets must all change together. The row key is the nullable localId, which SQLite fills
 * in on insert and updateKeyAfterInsert copies back.
 */
package com.calratra.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calratra.radiopeanut.mvp.modle.info.BackMusic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BACK_MUSIC".
*/
public class BackMusicDao extends AbstractDao<BackMusic, Long> {

    public static final String TABLENAME = "BACK_MUSIC";

    /**
     * Properties of entity BackMusic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0, with the key flag set, maps localId to the _id column; every other ordinal N
         * is bound at position N+1 and read at offset+N.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property CurrentPos = new Property(2, long.class, "currentPos", false, "CURRENT_POS");
        /**
         * MyUserId is the only nullable non-key column here, matching the TEXT column declared
         * without NOT NULL.
         */
        public final static Property MyUserId = new Property(3, String.class, "myUserId", false, "MY_USER_ID");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
    }


    public BackMusicDao(DaoConfig config) {
        super(config);
    }
    
    public BackMusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails if BACK_MUSIC already exists, which is how
        // DaoMaster's onCreate calls it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BACK_MUSIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"CURRENT_POS\" INTEGER NOT NULL ," + // 2: currentPos
                "\"MY_USER_ID\" TEXT," + // 3: myUserId
                "\"TIME\" INTEGER NOT NULL );"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BACK_MUSIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BackMusic entity) {
        // Clearing first matters because the statement is reused: a null localId or myUserId is
        // skipped rather than bound, so without this the previous entity's value would stay in
        // that slot instead of NULL.
        stmt.clearBindings();
 
        // A null localId leaves parameter 1 as NULL, so SQLite picks a new _id on insert; for
        // example, a fresh table gives row 1, which updateKeyAfterInsert then stores on the
        // entity.
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getCurrentPos());
 
        String myUserId = entity.getMyUserId();
        if (myUserId != null) {
            stmt.bindString(4, myUserId);
        }
        stmt.bindLong(5, entity.getTime());
    }

    /**
     * Same bindings as the DatabaseStatement overload above, for the platform SQLiteStatement;
     * keep both in step when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BackMusic entity) {
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getCurrentPos());
 
        String myUserId = entity.getMyUserId();
        if (myUserId != null) {
            stmt.bindString(4, myUserId);
        }
        stmt.bindLong(5, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so rows joined with other
        // tables can be read; a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BackMusic readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; only the nullable columns are checked with
        // isNull, while the NOT NULL ones are read directly.
        BackMusic entity = new BackMusic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.getLong(offset + 1), // id
            cursor.getLong(offset + 2), // currentPos
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // myUserId
            cursor.getLong(offset + 4) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BackMusic entity, int offset) {
        // Refreshes an existing object in place, with the same column mapping as the constructor
        // path above.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setCurrentPos(cursor.getLong(offset + 2));
        entity.setMyUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
 }
    
    @Override
    protected final Long updateKeyAfterInsert(BackMusic entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row; writing it into localId lets later
        // getKey and hasKey calls see the entity as stored.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BackMusic entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BackMusic entity) {
        // Unlike getKey, this dereferences entity, so it must not be null; a null localId marks an
        // entity not yet inserted.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity type.
        return true;
    }
    
}
