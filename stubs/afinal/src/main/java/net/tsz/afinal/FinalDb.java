// Stand-in for afinal's FinalDb: keeps beans in SQLite through android.database.sqlite. Each bean class has a table
// (its class name, dots as underscores) with a column per field of a simple type (text, numbers, boolean, Date),
// made on first use and widened when the class has gained fields. A field named "id" (or "_id") is the key: an int or
// long key is numbered by SQLite on save and set back into the bean. Values always travel as bound parameters; the
// where and order-by clauses callers pass are used as given.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
    private static final String DB_NAME = "afinal.db";
    private final SQLiteDatabase db;
    private final Map<Class<?>, Table> tables = new HashMap<>();

    private FinalDb(Context context) {
        db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    /** Opens (making it if need be) the program's database file. */
    public static FinalDb create(Context context) {
        return new FinalDb(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * Unlike afinal's save, which leaves the bean's key as it was (its saveBindId is the call that
     * writes the new row id back), this stub sets an auto-numbered key into the bean after the
     * insert.
     */
    public void save(Object entity) {
        Table t = table(entity.getClass());
        ContentValues values = t.values(entity, !t.autoId || t.idValue(entity) != null);
        long rowId = db.insertOrThrow(t.name, null, values);
        if (t.autoId && rowId != -1 && t.idValue(entity) == null) {
            t.setId(entity, rowId);
        }
    }

    /** Updates the row with the bean's key. */
    public void update(Object entity) {
        Table t = table(entity.getClass());
        Object id = t.requireId(entity);
        db.update(t.name, t.values(entity, false), t.id.getName() + " = ?", new String[]{String.valueOf(id)});
    }

    /** Updates every row the where clause picks with the bean's values (its key left as it is). */
    public void update(Object entity, String where) {
        Table t = table(entity.getClass());
        db.update(t.name, t.values(entity, false), where, null);
    }

    /** Deletes the row with the bean's key; a class without a key deletes the rows equal to the bean. */
    public void delete(Object entity) {
        Table t = table(entity.getClass());
        if (t.id != null) {
            db.delete(t.name, t.id.getName() + " = ?", new String[]{String.valueOf(t.requireId(entity))});
            return;
        }
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (Field f : t.columns) {
            Object v = t.toColumn(f, entity);
            where.append(where.length() == 0 ? "" : " AND ").append(f.getName());
            if (v == null) {
                where.append(" IS NULL");
            } else {
                where.append(" = ?");
                args.add(String.valueOf(v));
            }
        }
        db.delete(t.name, where.toString(), args.toArray(new String[0]));
    }

    public void deleteByWhere(Class<?> clazz, String where) {
        db.delete(table(clazz).name, where, null);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null, null);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return query(clazz, null, orderBy);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return query(clazz, where, null);
    }

    private <T> List<T> query(Class<T> clazz, String where, String orderBy) {
        Table t = table(clazz);
        List<T> result = new ArrayList<>();
        Cursor c = db.query(t.name, null, where, null, null, null, orderBy);
        try {
            while (c.moveToNext()) {
                result.add(t.read(clazz, c));
            }
        } finally {
            c.close();
        }
        return result;
    }

    private synchronized Table table(Class<?> clazz) {
        Table t = tables.get(clazz);
        if (t == null) {
            t = new Table(clazz);
            t.create(db);
            tables.put(clazz, t);
        }
        return t;
    }

    private static final class Table {
        final String name;
        final List<Field> columns = new ArrayList<>();
        Field id;
        boolean autoId;

        Table(Class<?> clazz) {
            name = clazz.getName().replace('.', '_');
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || sqlType(f.getType()) == null || has(f.getName())) {
                        continue;
                    }
                    f.setAccessible(true);
                    columns.add(f);
                    if (id == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
                        id = f;
                    }
                }
            }
            Class<?> type = id == null ? null : id.getType();
            autoId = type == int.class || type == Integer.class || type == long.class || type == Long.class;
        }

        private boolean has(String field) {
            for (Field f : columns) {
                if (f.getName().equals(field)) {
                    return true;
                }
            }
            return false;
        }

        void create(SQLiteDatabase db) {
            Set<String> existing = new HashSet<>();
            Cursor c = db.rawQuery("PRAGMA table_info(" + name + ")", null);
            try {
                while (c.moveToNext()) {
                    existing.add(c.getString(c.getColumnIndexOrThrow("name")));
                }
            } finally {
                c.close();
            }
            if (existing.isEmpty()) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
                for (int i = 0; i < columns.size(); i++) {
                    Field f = columns.get(i);
                    sql.append(i == 0 ? "" : ", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
                    if (f == id) {
                        sql.append(autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                    }
                }
                db.execSQL(sql.append(')').toString());
                return;
            }
            // afinal only creates a table that is missing; adding columns here for fields a class
            // has gained since the table was made is this stub's own behaviour.
            for (Field f : columns) {
                if (!existing.contains(f.getName())) {
                    db.execSQL("ALTER TABLE " + name + " ADD COLUMN " + f.getName() + ' ' + sqlType(f.getType()));
                }
            }
        }

        static String sqlType(Class<?> type) {
            if (type == String.class || type == char.class || type == Character.class) {
                return "TEXT";
            }
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                    || type == boolean.class || type == Boolean.class || Date.class.isAssignableFrom(type)) {
                return "INTEGER";
            }
            if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
                return "REAL";
            }
            return null;
        }

        /** The key, or null when unset (an auto key of 0 counts as unset). */
        Object idValue(Object entity) {
            Object v = get(id, entity);
            if (autoId && v != null && ((Number) v).longValue() == 0) {
                return null;
            }
            return v;
        }

        Object requireId(Object entity) {
            Object v = id == null ? null : idValue(entity);
            if (v == null) {
                throw new IllegalArgumentException(name + ": the bean has no key");
            }
            return v;
        }

        void setId(Object entity, long rowId) {
            try {
                Class<?> type = id.getType();
                id.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        ContentValues values(Object entity, boolean withId) {
            ContentValues values = new ContentValues();
            for (Field f : columns) {
                if (f == id && !withId) {
                    continue;
                }
                Object v = toColumn(f, entity);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Long) {
                    values.put(f.getName(), (Long) v);
                } else if (v instanceof Double) {
                    values.put(f.getName(), (Double) v);
                } else {
                    values.put(f.getName(), v.toString());
                }
            }
            return values;
        }

        /** The field's value as stored: Long, Double, String or null. */
        Object toColumn(Field f, Object entity) {
            Object v = get(f, entity);
            if (v == null) {
                return null;
            }
            if (v instanceof Boolean) {
                return ((Boolean) v) ? 1L : 0L;
            }
            if (v instanceof Date) {
                return ((Date) v).getTime();
            }
            if (v instanceof Float || v instanceof Double) {
                return ((Number) v).doubleValue();
            }
            if (v instanceof Number) {
                return ((Number) v).longValue();
            }
            return v.toString();
        }

        private static Object get(Field f, Object entity) {
            try {
                return f.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        <T> T read(Class<T> clazz, Cursor c) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                T entity = constructor.newInstance();
                for (Field f : columns) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || (c.isNull(i) && !f.getType().isPrimitive())) {
                        continue;
                    }
                    f.set(entity, fromColumn(f.getType(), c, i));
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name + ": cannot make a bean", e);
            }
        }

        private static Object fromColumn(Class<?> type, Cursor c, int i) {
            if (type == String.class) {
                return c.getString(i);
            }
            if (type == int.class || type == Integer.class) {
                return c.getInt(i);
            }
            if (type == long.class || type == Long.class) {
                return c.getLong(i);
            }
            if (type == short.class || type == Short.class) {
                return c.getShort(i);
            }
            if (type == byte.class || type == Byte.class) {
                return (byte) c.getInt(i);
            }
            if (type == boolean.class || type == Boolean.class) {
                return c.getInt(i) != 0;
            }
            if (type == float.class || type == Float.class) {
                return c.getFloat(i);
            }
            if (type == double.class || type == Double.class) {
                return c.getDouble(i);
            }
            if (type == char.class || type == Character.class) {
                String s = c.getString(i);
                return s == null || s.isEmpty() ? '\0' : s.charAt(0);
            }
            if (type == java.sql.Date.class) {
                return new java.sql.Date(c.getLong(i));
            }
            return new Date(c.getLong(i));
        }
    }
}
