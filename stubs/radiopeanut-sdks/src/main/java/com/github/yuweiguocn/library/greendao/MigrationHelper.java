// Stand-in for GreenDaoUpgradeHelper's MigrationHelper: upgrades greenDAO tables keeping their
// rows. Each listed DAO's table is copied to a temporary table, all tables are dropped and
// created anew through the listener, and the columns both versions share are copied back (new
// NOT NULL columns get 0 or an empty text).
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The listener is called with no null check, so a null listener throws here;
 * GreenDaoUpgradeHelper's own MigrationHelper, given no listener, drops and creates each table
 * through its DAO class instead.
 */
public final class MigrationHelper {
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            tables.add(new DaoConfig(db, daoClass).tablename);
        }
        List<String> saved = new ArrayList<>();
        for (String table : tables) {
            if (tableExists(db, table)) {
                db.execSQL("DROP TABLE IF EXISTS " + quote(table + TEMP_SUFFIX));
                db.execSQL("CREATE TEMPORARY TABLE " + quote(table + TEMP_SUFFIX) + " AS SELECT * FROM " + quote(table));
                saved.add(table);
            }
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : saved) {
            String temp = table + TEMP_SUFFIX;
            Map<String, Column> oldColumns = columns(db, temp);
            List<String> targets = new ArrayList<>();
            List<String> sources = new ArrayList<>();
            for (Column column : columns(db, table).values()) {
                if (oldColumns.containsKey(column.name)) {
                    targets.add(quote(column.name));
                    sources.add(quote(column.name));
                } else if (column.notNull && column.defaultValue == null) {
                    targets.add(quote(column.name));
                    sources.add(column.isText() ? "''" : "0");
                }
            }
            if (!targets.isEmpty()) {
                db.execSQL("INSERT INTO " + quote(table) + " (" + String.join(",", targets) + ") SELECT "
                        + String.join(",", sources) + " FROM " + quote(temp));
            }
            db.execSQL("DROP TABLE " + quote(temp));
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            return c.moveToFirst() && c.getInt(0) > 0;
        }
    }

    private static Map<String, Column> columns(Database db, String table) {
        Map<String, Column> result = new LinkedHashMap<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null)) {
            int nameIdx = c.getColumnIndex("name");
            int typeIdx = c.getColumnIndex("type");
            int notNullIdx = c.getColumnIndex("notnull");
            int defaultIdx = c.getColumnIndex("dflt_value");
            while (c.moveToNext()) {
                Column column = new Column();
                column.name = c.getString(nameIdx);
                column.type = c.getString(typeIdx);
                column.notNull = c.getInt(notNullIdx) != 0;
                column.defaultValue = c.isNull(defaultIdx) ? null : c.getString(defaultIdx);
                result.put(column.name, column);
            }
        }
        return result;
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static final class Column {
        String name;
        String type;
        boolean notNull;
        String defaultValue;

        boolean isText() {
            return type != null && type.toUpperCase().contains("TEXT");
        }
    }
}
