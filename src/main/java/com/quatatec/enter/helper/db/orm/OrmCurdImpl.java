/*
 * Implements the ORM operations as one shared instance. Each operation becomes a single call on
 * the SqliteHelper fetched at construction. Writes take the table from getTableName and the row
 * from toContentValues. Update and delete add whereClause and whereArgs. The two reads pass
 * distinct, columns, selection, grouping, ordering and limit instead.
 */
package com.quatatec.enter.helper.db.orm;

import com.quatatec.enter.helper.db.SqliteHelper;

import java.util.List;

public class OrmCurdImpl implements IOrmCURD {


    /**
     * Created eagerly when the class loads, so the helper is looked up once and every caller
     * shares it.
     */
    private static OrmCurdImpl instance = new OrmCurdImpl();
    private SqliteHelper dbExecutor;

    private OrmCurdImpl() {
        this.dbExecutor = SqliteHelper.getInstance();
    }

    public static OrmCurdImpl getInstance() {
        return instance;
    }

    @Override
    public long insert(OrmQuery query) {
        // getTableName runs before the helper is called and throws IllegalArgumentException when
        // no name or annotation resolves.
        return dbExecutor.insert2(query.getTableName(), query.toContentValues());
    }

    @Override
    public long replace(OrmQuery query) {
        return dbExecutor.replace2(query.getTableName(), query.toContentValues());
    }

    @Override
    public int update(OrmQuery query) {
        return dbExecutor.update2(query.getTableName(), query.toContentValues(),
                query.whereClause, query.whereArgs);
    }

    @Override
    public int delete(OrmQuery query) {
        return dbExecutor.delete2(query.getTableName(), query.whereClause, query.whereArgs);
    }

    @Override
    public <T> T query(OrmQuery query, Class<T> queryClass) {
        // Reads filter through selection and selectionArgs; whereClause is not used here.
        return dbExecutor.queryOne(queryClass,
                query.distinct,
                query.getTableName(),
                query.columns,
                query.selection,
                query.selectionArgs,
                query.groupBy,
                query.having,
                query.orderBy,
                query.limit);
    }

    @Override
    public <T> List<T> queryList(OrmQuery query, Class<T> queryClass) {
        return dbExecutor.queryList(queryClass,
                query.distinct,
                query.getTableName(),
                query.columns,
                query.selection,
                query.selectionArgs,
                query.groupBy,
                query.having,
                query.orderBy,
                query.limit);

    }

}
