// Stand-in for LitePal's org.litepal.crud.DataSupport (library not served): maps a model's fields to
// a SQLite table named after the class (field "id" is the row id) and runs the where/find, save,
// update, updateAll and deleteAll calls the app makes. Conditions are "sql ?", values... as in LitePal.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fields of type char or short, and Date fields, are never stored here (isColumn drops them),
 * though LitePal maps all three.
 */
public class DataSupport {
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = table(modelClass);
        return db.delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    /** Inserts this object as a new row and stores the generated row id in its "id" field. */
    public boolean save() {
        SQLiteDatabase db = table(getClass());
        ContentValues values = values(this, null);
        long rowId = db.insert(getClass().getSimpleName(), null, values);
        if (rowId == -1) return false;
        try {
            Field id = idField(getClass());
            if (id != null) {
                if (id.getType() == long.class) id.setLong(this, rowId);
                else id.setInt(this, (int) rowId);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return true;
    }

    /** Writes the fields that differ from a new instance's defaults into row {@code id}. */
    public int update(long id) {
        return updateAll("id = ?", String.valueOf(id));
    }

    /** Writes the fields that differ from a new instance's defaults into every matching row. */
    public int updateAll(String... conditions) {
        SQLiteDatabase db = table(getClass());
        ContentValues values;
        try {
            values = values(this, getClass().getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        if (values.size() == 0) return 0;
        return db.update(getClass().getSimpleName(), values, clause(conditions), args(conditions));
    }

    public static class ClusterQuery {
        private final String[] conditions;

        ClusterQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            SQLiteDatabase db = table(modelClass);
            List<T> list = new ArrayList<>();
            try (Cursor c = db.query(modelClass.getSimpleName(), null, clause(conditions), args(conditions),
                    null, null, "id")) {
                List<Field> fields = fields(modelClass);
                while (c.moveToNext()) {
                    T obj = modelClass.getDeclaredConstructor().newInstance();
                    for (Field f : fields) {
                        int i = c.getColumnIndex(f.getName());
                        if (i < 0 || (c.isNull(i) && !f.getType().isPrimitive())) continue;
                        Class<?> t = f.getType();
                        if (t == String.class) f.set(obj, c.getString(i));
                        else if (t == int.class || t == Integer.class) f.set(obj, c.getInt(i));
                        else if (t == long.class || t == Long.class) f.set(obj, c.getLong(i));
                        else if (t == boolean.class || t == Boolean.class) f.set(obj, c.getInt(i) != 0);
                        else if (t == double.class || t == Double.class) f.set(obj, c.getDouble(i));
                        else if (t == float.class || t == Float.class) f.set(obj, c.getFloat(i));
                    }
                    list.add(obj);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            return list;
        }
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static boolean isColumn(Field f) {
        int m = f.getModifiers();
        if (Modifier.isStatic(m) || Modifier.isTransient(m)) return false;
        Class<?> t = f.getType();
        return t == String.class || t.isPrimitive() && t != char.class && t != byte.class && t != short.class
                || t == Integer.class || t == Long.class || t == Boolean.class || t == Double.class || t == Float.class;
    }

    static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!isColumn(f)) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field idField(Class<?> c) {
        for (Field f : fields(c)) if (f.getName().equalsIgnoreCase("id")) return f;
        return null;
    }

    /** Column values of obj; when defaults is given, only those that differ from it. The id is never written. */
    private static ContentValues values(Object obj, Object defaults) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : fields(obj.getClass())) {
                if (f.getName().equalsIgnoreCase("id")) continue;
                Object value = f.get(obj);
                if (defaults != null && (value == null || value.equals(f.get(defaults)))) continue;
                if (value == null) v.putNull(f.getName());
                else if (value instanceof Boolean) v.put(f.getName(), (Boolean) value ? 1 : 0);
                else if (value instanceof Number) v.put(f.getName(), value.toString());
                else v.put(f.getName(), (String) value);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return v;
    }

    /** Opens the database and creates the model's table if it is not there. */
    static SQLiteDatabase table(Class<?> c) {
        SQLiteDatabase db = Connector.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + c.getSimpleName()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(c)) {
            if (f.getName().equalsIgnoreCase("id")) continue;
            Class<?> t = f.getType();
            String type = t == String.class ? "TEXT" : t == double.class || t == Double.class
                    || t == float.class || t == Float.class ? "REAL" : "INTEGER";
            sql.append(", ").append(f.getName()).append(' ').append(type);
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }
}
