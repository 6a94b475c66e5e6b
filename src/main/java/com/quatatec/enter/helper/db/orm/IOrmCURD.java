package com.quatatec.enter.helper.db.orm;

import java.util.List;

public interface IOrmCURD {

    /**
     * 插入一条新数据 , 目标类必须持有@DbClassInfo注解
     *
     * @param query 表名、实例及条件
     * @return
     */
    long insert(OrmQuery query);

    /**
     * 替换一条数据 , 目标类必须持有@DbClassInfo注解
     *
     * @param query 表名、实例及条件
     * @return
     */
    long replace(OrmQuery query);

    /**
     * 更新一条已存在的数据 , 目标类必须持有@DbClassInfo注解
     *
     * @param query 表名、实例及条件
     * @return
     */
    int update(OrmQuery query);

    /**
     * 删除一条已存在的数据 , 目标类必须持有@DbClassInfo注解
     *
     * @param query 表名及条件
     * @return
     */
    int delete(OrmQuery query);

    /**
     * 查询一条已存在的数据 , 目标类必须持有@DbClassInfo注解
     *
     * @param query      表名及查询条件
     * @param queryClass 结果类的反射Class
     * @param <T>
     * @return
     */
    <T> T query(OrmQuery query, Class<T> queryClass);

    /**
     * 查询多条已存在的数据 , 目标类必须持有@DbClassInfo注解
     *
     * @param query      表名及查询条件
     * @param queryClass 结果类的反射Class
     * @param <T>
     * @return
     */
    <T> List<T> queryList(OrmQuery query, Class<T> queryClass);
}
