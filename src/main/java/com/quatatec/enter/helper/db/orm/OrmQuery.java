/*
 * Describes one database operation: the target table, the row to write, and the filters,
 * projection and paging that OrmCurdImpl passes on. Each constructor sets exactly one table
 * source: an explicit name, an annotated class or an annotated entity. getTableName resolves the
 * name from that source and caches it. toContentValues turns the entity's annotated fields into
 * ContentValues, optionally limited to contentColumns. Callers set the public filter fields
 * directly before handing the query over.
 */
package com.quatatec.enter.helper.db.orm;

import android.content.ContentValues;

import com.quatatec.enter.helper.db.DbClassInfo;
import com.quatatec.enter.helper.db.DbFieldInfo;
import com.quatatec.enter.helper.db.SqliteHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class OrmQuery {
    public String tableName;
    public String whereClause;
    public String[] whereArgs;
    public String selection;
    public String[] selectionArgs;
    public String[] columns;
    /**
     * When non-null, only fields whose column name appears here are written; null writes every
     * mapped non-null field.
     */
    public String[] contentColumns;
    public boolean distinct;
    public String groupBy;
    public String having;
    public String orderBy;
    public String limit;
    private Class<?> tableClass;
    private Object entity;

    public OrmQuery(String tableName) {
        if (tableName == null) {
            throw new IllegalArgumentException("Param: tableName could not be none");
        }
        this.tableName = tableName;
    }

    public OrmQuery(Class<?> tableNameClass) {
        if (tableNameClass == null) {
            throw new IllegalArgumentException("Param: tableNameClass could not be none");
        }
        this.tableClass = tableNameClass;
    }

    public OrmQuery(Object contentValueEntity) {
        if (contentValueEntity == null) {
            throw new IllegalArgumentException("Param: contentValueEntity could not be none");
        }
        this.entity = contentValueEntity;
    }

    public String getTableName() {
        if (tableName == null) {
            Class dbClass;
            if (tableClass != null) {
                dbClass = tableClass;
            } else if (entity != null) {
                dbClass = entity.getClass();
            } else {
                // With neither a class nor an entity, the lookup uses this query's own runtime
                // class, so an annotated subclass of OrmQuery can supply the table.
                dbClass = getClass();
            }
            DbClassInfo dbClassInfo = (DbClassInfo) dbClass
                    .getAnnotation(DbClassInfo.class);
            if (dbClassInfo != null) {
                // Stored in tableName, so later calls skip the reflection.
                tableName = dbClassInfo.tableName();
            } else {
                throw new IllegalArgumentException("Class：" + dbClass.getSimpleName() + " not found TABLENAME， please set [DbClassInfo] annotation 。");
            }
        }
        return tableName;
    }

    public ContentValues toContentValues() {
        // A query built from a name or a class has no entity; the resulting exception inside
        // buildContentValues is caught and an empty ContentValues comes back.
        return buildContentValues(entity, contentColumns);
    }


    public static ContentValues buildContentValues(Object contentValueEntity, String[] contentColumns) {
        ContentValues initialValues = new ContentValues();
        try {
            // getDeclaredFields reads only the entity class's own fields, not inherited ones.
            Field[] fields = contentValueEntity.getClass().getDeclaredFields();
            DbFieldInfo fieldInfo;
            for (Field item : fields) {
                if (!Modifier.isPublic(item.getModifiers())) {
                    item.setAccessible(true);
                }
                fieldInfo = item.getAnnotation(DbFieldInfo.class);
                if (fieldInfo != null && SqliteHelper.isMappedType(item.getType())) {
                    // Null values are skipped, so this path never writes a NULL column.
                    if (item.get(contentValueEntity) == null) {
                        continue;
                    }

                    if (contentColumns != null) {
                        boolean listed = false;
                        for (String name : contentColumns) {
                            // 只写入 contentColumns 列出的列
                            if (fieldInfo.columnName().equals(name)) {
                                listed = true;
                            }
                        }
                        if (!listed) {
                            continue;
                        }
                    }

                    // Values are stored as their toString text. For example, contentColumns
                    // {"name"} with fields name="a" and age=3 yields only name -> "a".
                    initialValues.put(fieldInfo.columnName(), item.get(contentValueEntity).toString());
                }
            }

        } catch (Exception e) {
            // Any reflection failure ends the loop, and the columns gathered so far are returned.
            e.printStackTrace();
        }
        return initialValues;
    }
}
