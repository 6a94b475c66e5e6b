/*
 * Opens one process-wide SQLite database and maps query rows onto annotated Java objects by
 * reflection. setup must run first: it fixes the path, version and raw-resource id in static
 * fields, then builds the single instance. That instance's constructor reads the creation
 * statements and opens the database, so onCreate or onUpgrade can run them. getInstance hands out
 * the instance until release closes it. Query methods open a cursor and pass it to cursorToEntity,
 * cursorToEntityList or cursorToMaps, which close it. readEntity and bindField fill each
 * DbFieldInfo field from the current row by converting the column text.
 */
package com.quatatec.enter.helper.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 单例数据库帮助类，建表语句从 raw 资源中读取，语句之间以分号分隔
 */

public class SqliteHelper extends SQLiteOpenHelper {
	private final static String TAG = "SqliteHelper";

	/**
	 * Read by the constructor's super call, so setup assigns it before creating the instance.
	 */
	private static String dbPath;
	private static final String DB_FILE_NAME = "database.db3";
	/**
	 * Replaced by setup's configDbVersion; a value above the stored file's version makes opening
	 * call onUpgrade.
	 */
	private static int dbVersion = 1;
	/**
	 * Filled before the database is opened, because opening may call onCreate or onUpgrade, which
	 * run these statements.
	 */
	private String[] initSqls;
	private static int sqlResId = 0;// raw 资源中的建表语句，以分号分隔
	private static boolean useExternalStorage = false;

	/**
	 * Guarded by the synchronized static methods; null until setup and again after release.
	 */
	private static SqliteHelper instance;// global sqlite helper instance

	/**
	 * Maps each primitive to its wrapper and String to itself, so every mapped type has a String
	 * constructor for bindField.
	 */
	private static Map<Class<?>, Class<?>> typeMap = new HashMap<Class<?>, Class<?>>();

	static {
		typeMap.put(int.class, Integer.class);
		typeMap.put(long.class, Long.class);
		typeMap.put(float.class, Float.class);
		typeMap.put(double.class, Double.class);
		typeMap.put(boolean.class, Boolean.class);

		typeMap.put(byte.class, Byte.class);
		typeMap.put(short.class, Short.class);

		typeMap.put(String.class, String.class);
	}

	public static boolean isMappedType(Class<?> type) {
		return typeMap.containsKey(type) || typeMap.containsValue(type);
	}

	public static Class<?> toWrapperType(Class<?> type) {
		// Only primitives and String are keys, so int.class gives Integer.class while
		// Integer.class falls through unchanged.
		Class<?> wrapper = typeMap.get(type);

		if (wrapper != null) {
			return wrapper;
		} else {
			return type;
		}
	}

	/**
	 * 释放单例
	 */
	public static synchronized void release() {
		// Closing and clearing lets a later setup call configure a new instance.
		if (instance != null) {
			instance.close();
			instance = null;
		}
	}

	/**
	 * Setup sqlite helper. if external storage unavailable, use private data
	 * directory to store database.
	 * 
	 * @param context
	 *            the context
	 * @param path
	 *            the path of database, placed under /Android/ of the external
	 *            storage when external storage is used
	 * @param isExternal
	 *            true to use external storage to store database
	 * @param configSqlResId
	 *            raw resource id of the creation sql statements
	 * @param configDbVersion
	 *            database version
	 */
	public static synchronized void setup(Context context, String path, boolean isExternal, int configSqlResId, int configDbVersion) {
		// Only the first call configures anything; later calls keep the existing instance and
		// ignore their arguments.
		if (instance == null) {
			useExternalStorage = isExternal;
			sqlResId = configSqlResId;
			dbVersion = configDbVersion;
			// External storage is used only when it is both requested and mounted; otherwise path
			// is passed on unchanged.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				useExternalStorage = false;
			}
			if (useExternalStorage) {
				// E.g. path "sdk/user.db3" becomes the external root followed by
				// "/Android/sdk/user.db3".
				dbPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Android" + "/" + path;
			} else {
				dbPath = path;
			}
			instance = new SqliteHelper(context);
		}
	}

	/**
	 * Get sqlite helper.
	 * 
	 * @return singleton sqlite helper
	 * @throws IllegalAccessError
	 *             if called before the {@link #setup} method
	 */

	public static synchronized SqliteHelper getInstance() {
		if (instance == null)
			throw new IllegalAccessError("SqliteHelper instance is NULL, please call SqliteHelper.setup() method first..");
		return instance;
	}

	protected SqliteHelper(Context context) {
		super(context, dbPath, null, dbVersion);

		// sqlResId must name a raw resource, or openRawResource throws
		// Resources.NotFoundException.
		InputStream inputStream = context.getResources().openRawResource(sqlResId);
		this.initSqls = readSqlStatements(inputStream);

		try {
			// Opening here runs onCreate or onUpgrade during construction.
			getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the file at dbPath is deleted and opening is retried once; a second
			// failure propagates out of setup.
			FileUtils.deleteFile(dbPath);

			getReadableDatabase();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (initSqls != null) {
			for (int i = 0; i < initSqls.length; i++) {
				// Each statement has its own try, so one failing statement does not stop the rest.
				try {
					db.execSQL(initSqls[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.v("SqliteHelper", "SqlLiteHelper onUpgrade");
		// Re-runs every creation statement; any that fail against the existing schema are printed
		// and skipped by onCreate.
		onCreate(db);
	}

	public String[] readSqlStatements(InputStream inputStream) {
		StringBuffer sbBuffer = new StringBuffer();
		if (inputStream != null) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String line = null;
			try {
				while ((line = reader.readLine()) != null) {
					if (line.trim().length() > 0) {
						String firstChar = line.trim().substring(0, 1);
						// Only lines whose first non-blank character matches the pattern are kept;
						// e.g. a line starting with "--" is dropped.
						if (firstChar.matches("[a-zA-z]+")) {
							// Kept lines are joined with no separator between them.
							sbBuffer.append(line);
						} else{
							continue;
						}							
					} else {
						// Blank lines are appended as they are and add only whitespace.
						sbBuffer.append(line);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					inputStream.close();
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// E.g. "CREATE TABLE a(x);CREATE TABLE b(y);" gives two statements, since split drops
		// trailing empty strings; empty input gives one empty string.
		return sbBuffer.toString().split(";");
	}

	public long insert2(String table, ContentValues cv) {
		// Returns the new row id, or -1 if SQLite rejects the insert.
		return getWritableDatabase().insert(table, null, cv);
	}

	public long replace2(String table, ContentValues cv) {
		// Replace deletes any row clashing on a unique key and then inserts; it returns the row id
		// or -1.
		return getWritableDatabase().replace(table, null, cv);
	}

	public int update2(String table, ContentValues cv, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, cv, whereClause, whereArgs);
	}

	public int delete2(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	public boolean executeSql(String sql, Object... bindArgs) {
		boolean result = true;

		SQLiteDatabase db = getWritableDatabase();
		try {
			db.execSQL(sql, bindArgs);
		} catch (Exception ex) {
			// Errors are logged and turned into false instead of being thrown.
			Log.e(TAG, "executeSQL is error :" + ex.getMessage());
			result = false;
		}
		return result;
	}

	public boolean executeSqlBatch(String[] sqls, Object... bindArgs) {
		boolean flag = true;
		if (sqls != null) {
			int length = sqls.length;
			SQLiteDatabase db = getWritableDatabase();
			// All statements share one transaction and the same bindArgs; a failure skips
			// setTransactionSuccessful, so endTransaction rolls back every statement. A null array
			// returns true.
			db.beginTransaction();
			try {
				for (int i = 0; i < length; i++) {
					db.execSQL(sqls[i], bindArgs);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				flag = false;
			} finally {
				db.endTransaction();
			}
		}
		return flag;
	}

	public <T> T queryRawOne(String sql, Class<T> clazz, String... selectionArgs) {
		SQLiteDatabase db = getReadableDatabase();
		// An empty varargs array is passed as null, the form rawQuery takes for no arguments.
		String[] args = (selectionArgs != null && selectionArgs.length > 0 ? selectionArgs : null);
		Cursor cursor = db.rawQuery(sql, args);
		return cursorToEntity(cursor, clazz);
	}

	public <T> List<T> queryRawList(String sql, Class<T> clazz, String... selectionArgs) {
		SQLiteDatabase db = getReadableDatabase();
		String[] args = (selectionArgs != null && selectionArgs.length > 0 ? selectionArgs : null);
		Cursor cursor = db.rawQuery(sql, args);
		return cursorToEntityList(cursor, clazz);
	}

	public <T> T queryOne(Class<T> clazz, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
	                      String having, String orderBy, String limit) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return cursorToEntity(cursor, clazz);
	}

	public <T> List<T> queryList(Class<T> clazz, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
	                             String groupBy, String having, String orderBy, String limit) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return cursorToEntityList(cursor, clazz);
	}

	public List<Map<String, Object>> queryMaps(String sql, String... selectionArgs) {
		SQLiteDatabase db = this.getReadableDatabase();
		String[] args = (selectionArgs != null) && (selectionArgs.length > 0) ? selectionArgs : null;
		Cursor cursor = db.rawQuery(sql, args);
		return cursorToMaps(cursor);
	}

	public String queryString(String sql, String... selectionArgs) {
		SQLiteDatabase db = this.getReadableDatabase();
		String[] args = (selectionArgs != null) && (selectionArgs.length > 0) ? selectionArgs : null;
		Cursor cursor = db.rawQuery(sql, args);
		String str = null;
		// Returns the first column of the first row, or null when there are no rows.
		if (cursor.moveToFirst()) {
			str = cursor.getString(0);
		}
		cursor.close();
		return str;
	}

	public <T> T cursorToEntity(Cursor cursor, Class<T> clazz) {
		T result = null;

		try {
			// Only the first row is read, since a fresh cursor sits before it; a failure is logged
			// and null is returned.
			if (cursor != null && cursor.moveToNext()) {
				result = readEntity(cursor, clazz);
			}
		} catch (Exception e) {
			Log.w(TAG, "cursorToEntity error:" + e.getMessage());
		} finally {
			cursor.close();
		}

		return result;
	}

	public <T> List<T> cursorToEntityList(Cursor cursor, Class<T> clazz) {
		List<T> list = new ArrayList<T>();

		if (cursor != null) {
			// Rows that produce null are skipped; the first row that throws ends the loop, and
			// entities read before it are kept.
			while (cursor.moveToNext()) {
				try {
					T t = readEntity(cursor, clazz);

					if (t != null) {
						list.add(t);
					}
				} catch (Exception e) {
					Log.w(TAG, "cursorToEntityList error:" + e.getMessage());
					break;
				}
			}

			cursor.close();
		}

		return list;
	}

	public List<Map<String, Object>> cursorToMaps(Cursor cursor) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		if (cursor.moveToFirst()) {
			do {
				Map<String, Object> obj = new HashMap<String, Object>();
				for (String key : cursor.getColumnNames()) {
					// Every value is read as a string, whatever the column type, and keyed by
					// column name.
					obj.put(key, cursor.getString(cursor.getColumnIndex(key)));
				}
				list.add(obj);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return list;
	}

	private <T> T readEntity(Cursor cursor, Class<T> clazz) throws Exception {
		// The class needs a no-argument constructor; setAccessible lets a non-public one be used.
		Constructor<T> constructor = clazz.getDeclaredConstructor();
		constructor.setAccessible(true);
		T obj = constructor.newInstance();
		// Own fields come first, then those of each superclass.
		List<Field> fields = getAllFields(clazz);

		for (Field field : fields) {
			if (!Modifier.isPublic(field.getModifiers())) {
				field.setAccessible(true);
			}
			try {
				bindField(obj, field, cursor);
			} catch (Exception e) {
				// A field that fails to bind is printed and left at its default, while the other
				// fields are still filled.
				e.printStackTrace();
			}
		}

		return obj;
	}

	private void bindField(Object obj, Field field, Cursor cursor) throws Exception, IllegalAccessException {
		Class<?> type = field.getType();
		DbFieldInfo column = field.getAnnotation(DbFieldInfo.class);

		if (column != null) {
			// Lookup uses the lowercased, trimmed name; aliases are tried in order only when it is
			// missing.
			String columnName = column.columnName().toLowerCase().trim();
			String[] aliasNames = column.aliasNames();
			String defaultValue = column.defaultValue();
			int columnLength = column.columnLength();

			if (isMappedType(type)) {
				// A primitive int field becomes Integer here, so a String constructor exists;
				// field.set unboxes the value back.
				type = toWrapperType(type);
				int columnIndex = cursor.getColumnIndex(columnName);

				/* if column name not found, try alias column names */
				if (columnIndex == -1) {
					if ((aliasNames != null) && (aliasNames.length > 0)) {
						for (String aliasName : aliasNames) {
							columnIndex = cursor.getColumnIndex(aliasName.toLowerCase().trim());
							if (columnIndex != -1) {
								columnName = aliasName;
								break;
							}
						}
					}
				}

				if (columnIndex != -1) {
					String value = cursor.getString(columnIndex);

					// A NULL column takes defaultValue if it is non-empty; otherwise the field is
					// left untouched.
					if (value == null) {
						if (!TextUtils.isEmpty(defaultValue)) {
							value = defaultValue;
						}
					}

					if (value != null) {
						// E.g. columnLength 3 turns "abcdef" into "abc"; 0 means no limit.
						if (columnLength > 0 && value.length() > columnLength) {
							value = value.substring(0, columnLength);
						}

						Object attrValue = null;

						try {
							Constructor<?> constructor = type.getConstructor(String.class);
							// Converts the text through the wrapper's String constructor, e.g.
							// "42" into Integer 42 for the id field.
							attrValue = constructor.newInstance(value);
							Log.d(TAG, "columName=" + columnName + " ;field=" + field.getName() + "[" + field.getType() + "] ;value=" + value
									+ " ;attrValue=" + attrValue);

							field.set(obj, attrValue);
						} catch (Exception e) {
							Log.e(TAG, "catch value fail: columName=" + columnName + " ;field=" + field.getName() + "[" + field.getType()
									+ "] ;value=" + value);
							// Rethrown so readEntity's per-field catch prints it and skips only
							// this field.
							throw new Exception(e);
						}
					}
				}
			} else {
				DbClassInfo classInfo = type.getAnnotation(DbClassInfo.class);

				if (classInfo != null) {
					// A nested entity is built from the same cursor row, so its columns must be in
					// this query.
					Object refObj = readEntity(cursor, type);
					field.set(obj, refObj);
				}
			}
		}
	}

	private static List<Field> getAllFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();

		// Includes private and static fields; bindField ignores any field without DbFieldInfo.
		Collections.addAll(fields, clazz.getDeclaredFields());
		collectSuperFields(fields, clazz);

		return fields;
	}

	private static void collectSuperFields(List<Field> fields, Class<?> clazz) {
		Class<?> superClass = clazz.getSuperclass();

		if (superClass != null) {
			Collections.addAll(fields, superClass.getDeclaredFields());
			collectSuperFields(fields, superClass);
		}
	}
}
