/*
 * Replacement for the afinal library's FinalDb (not served), written from its callers: stores beans in
 * one SQLite database of the app through android.database.sqlite. Each bean class gets its table on first
 * use (see ClassUtils for names, key and columns; an int/long key is autoincrement, null fields are not
 * written). Values go in as bound parameters; a where-clause string from the caller is used as given.
 * As in afinal, the find methods log an SQL error and return null.
 */
package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import net.tsz.afinal.db.reflect.ClassUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each FinalDb holds one writable database and a set of bean classes whose table it has already
 * created. Reads and writes go through checkTable first, except updates with no non-null values,
 * which touch nothing. clearDatabase empties that set after dropping the tables so they are made
 * again on next use. Reads map rows back through each bean's no-argument constructor, and writes
 * turn a bean into ContentValues through toValues.
 */
public class FinalDb {

	private static final String TAG = "FinalDb";

	private final SQLiteDatabase db;
	private final boolean debug;
	private final Set<Class<?>> checkedTables = new HashSet<Class<?>>();

	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private FinalDb(Context context, String dbName, boolean isDebug, int dbVersion, final DbUpdateListener listener) {
		this.debug = isDebug;
		SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				if (listener != null) {
					listener.onUpgrade(db, oldVersion, newVersion);
				} else {
					dropTables(db);
				}
			}
		};
		db = helper.getWritableDatabase();
	}

	/**
	 * Each call opens a new FinalDb on the database. afinal differs: it keeps one instance per
	 * database name and returns that instance again.
	 */
	public static FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion, DbUpdateListener listener) {
		return new FinalDb(context, dbName, isDebug, dbVersion, listener);
	}

	public void save(Object entity) {
		String table = checkTable(entity.getClass());
		db.insertOrThrow(table, keyColumn(entity.getClass()), toValues(entity, true));
	}

	/** Saves the bean and writes the generated key back into it; false when the row was not written. */
	public boolean saveBindId(Object entity) {
		Class<?> clazz = entity.getClass();
		String table = checkTable(clazz);
		long rowId = db.insert(table, keyColumn(clazz), toValues(entity, true));
		if (rowId == -1) {
			return false;
		}
		Field key = ClassUtils.getPrimaryKeyField(clazz);
		if (ClassUtils.isAutoIncrement(key)) {
			try {
				if (key.getType() == int.class || key.getType() == Integer.class) {
					key.set(entity, (int) rowId);
				} else {
					key.set(entity, rowId);
				}
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return true;
	}

	public void update(Object entity) {
		Class<?> clazz = entity.getClass();
		ContentValues values = toValues(entity, false);
		if (values.size() > 0) {
			db.update(checkTable(clazz), values, quote(keyColumn(clazz)) + "=?", new String[]{String.valueOf(keyValue(entity))});
		}
	}

	/** Updates the rows the where-clause selects (all rows when it is null) with the bean's values. */
	public void update(Object entity, String strWhere) {
		ContentValues values = toValues(entity, false);
		if (values.size() > 0) {
			db.update(checkTable(entity.getClass()), values, strWhere, null);
		}
	}

	public void delete(Object entity) {
		deleteById(entity.getClass(), keyValue(entity));
	}

	public void deleteById(Class<?> clazz, Object id) {
		db.delete(checkTable(clazz), quote(keyColumn(clazz)) + "=?", new String[]{String.valueOf(id)});
	}

	/** Deletes the rows the where-clause selects; all rows when it is null. */
	public void deleteByWhere(Class<?> clazz, String strWhere) {
		db.delete(checkTable(clazz), strWhere, null);
	}

	public <T> T findById(Object id, Class<T> clazz) {
		List<T> list = find(clazz, quote(keyColumn(clazz)) + "=?", new String[]{String.valueOf(id)}, null);
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return find(clazz, null, null, null);
	}

	public <T> List<T> findAll(Class<T> clazz, String orderBy) {
		return find(clazz, null, null, orderBy);
	}

	/** The element type is the caller's: callers holding only a Class<?> get their own list type. */
	@SuppressWarnings("unchecked")
	public <T> List<T> findAllByWhere(Class<?> clazz, String strWhere) {
		return (List<T>) find(clazz, strWhere, null, null);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAllByWhere(Class<?> clazz, String strWhere, String orderBy) {
		return (List<T>) find(clazz, strWhere, null, orderBy);
	}

	/** orderBy is a column, order "asc" or "desc". */
	@SuppressWarnings("unchecked")
	public <T> List<T> findAllByWhere(Class<?> clazz, String strWhere, String orderBy, String order) {
		return (List<T>) find(clazz, strWhere, null, orderBy + " " + order);
	}

	/** Drops every table; each bean class gets a new empty table on its next use. */
	public void clearDatabase() {
		dropTables(db);
		synchronized (checkedTables) {
			checkedTables.clear();
		}
	}

	private <T> List<T> find(Class<T> clazz, String where, String[] args, String orderBy) {
		Cursor cursor = null;
		try {
			String table = checkTable(clazz);
			if (debug) {
				Log.d(TAG, "select from " + table + " where " + where + " order by " + orderBy);
			}
			cursor = db.query(table, null, where, args, null, null, orderBy);
			List<T> list = new ArrayList<T>();
			while (cursor.moveToNext()) {
				list.add(toEntity(clazz, cursor));
			}
			return list;
		} catch (Exception e) {
			Log.e(TAG, "find " + clazz.getName(), e);
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private String checkTable(Class<?> clazz) {
		String table = ClassUtils.getTableName(clazz);
		synchronized (checkedTables) {
			if (!checkedTables.contains(clazz)) {
				Field key = ClassUtils.getPrimaryKeyField(clazz);
				StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (")
						.append(quote(ClassUtils.getColumnName(key)))
						.append(ClassUtils.isAutoIncrement(key) ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
				for (Field field : ClassUtils.getPropertyFields(clazz)) {
					sql.append(", ").append(quote(ClassUtils.getColumnName(field)));
				}
				sql.append(")");
				if (debug) {
					Log.d(TAG, sql.toString());
				}
				db.execSQL(sql.toString());
				checkedTables.add(clazz);
			}
		}
		return table;
	}

	private static void dropTables(SQLiteDatabase db) {
		List<String> tables = new ArrayList<String>();
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite\\_%' ESCAPE '\\' AND name<>'android_metadata'", null);
		try {
			while (cursor.moveToNext()) {
				tables.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		for (String table : tables) {
			db.execSQL("DROP TABLE IF EXISTS " + quote(table));
		}
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	private static String keyColumn(Class<?> clazz) {
		return ClassUtils.getColumnName(ClassUtils.getPrimaryKeyField(clazz));
	}

	private static Object keyValue(Object entity) {
		try {
			return ClassUtils.getPrimaryKeyField(entity.getClass()).get(entity);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** The bean's non-null values; the key too when inserting one that is not autoincrement. */
	private static ContentValues toValues(Object entity, boolean insert) {
		Class<?> clazz = entity.getClass();
		List<Field> fields = new ArrayList<Field>(ClassUtils.getPropertyFields(clazz));
		Field key = ClassUtils.getPrimaryKeyField(clazz);
		if (insert && !ClassUtils.isAutoIncrement(key)) {
			fields.add(key);
		}
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields) {
				Object value = field.get(entity);
				String column = ClassUtils.getColumnName(field);
				if (value == null) {
					continue;
				} else if (value instanceof Integer) {
					values.put(column, (Integer) value);
				} else if (value instanceof Long) {
					values.put(column, (Long) value);
				} else if (value instanceof Short) {
					values.put(column, (Short) value);
				} else if (value instanceof Byte) {
					values.put(column, (Byte) value);
				} else if (value instanceof Float) {
					values.put(column, (Float) value);
				} else if (value instanceof Double) {
					values.put(column, (Double) value);
				} else if (value instanceof Boolean) {
					values.put(column, (Boolean) value);
				} else {
					values.put(column, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	private static <T> T toEntity(Class<T> clazz, Cursor cursor) throws Exception {
		Constructor<T> constructor = clazz.getDeclaredConstructor();
		constructor.setAccessible(true);
		T entity = constructor.newInstance();
		List<Field> fields = new ArrayList<Field>(ClassUtils.getPropertyFields(clazz));
		fields.add(ClassUtils.getPrimaryKeyField(clazz));
		for (Field field : fields) {
			int index = cursor.getColumnIndex(ClassUtils.getColumnName(field));
			if (index < 0 || cursor.isNull(index)) {
				continue;
			}
			Class<?> type = field.getType();
			Object value;
			if (type == int.class || type == Integer.class) {
				value = cursor.getInt(index);
			} else if (type == long.class || type == Long.class) {
				value = cursor.getLong(index);
			} else if (type == short.class || type == Short.class) {
				value = cursor.getShort(index);
			} else if (type == byte.class || type == Byte.class) {
				value = (byte) cursor.getInt(index);
			} else if (type == float.class || type == Float.class) {
				value = cursor.getFloat(index);
			} else if (type == double.class || type == Double.class) {
				value = cursor.getDouble(index);
			} else if (type == boolean.class || type == Boolean.class) {
				value = cursor.getInt(index) != 0;
			} else if (type == char.class || type == Character.class) {
				String s = cursor.getString(index);
				if (s.length() == 0) {
					continue;
				}
				value = s.charAt(0);
			} else {
				value = cursor.getString(index);
			}
			field.set(entity, value);
		}
		return entity;
	}
}
