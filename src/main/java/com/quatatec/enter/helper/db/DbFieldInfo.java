/*
 * Runtime-visible column mapping read by SqliteHelper.bindField: columnName and then aliasNames
 * locate the column, an empty defaultValue leaves a NULL unassigned, and columnLength 0 turns
 * truncation off.
 */
package com.quatatec.enter.helper.db;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DbFieldInfo {
    String columnName();

    String[] aliasNames() default {};

    String defaultValue() default "";

    int columnLength() default 0;

    String comment() default "";

    boolean isPrimaryKey() default false;

}
