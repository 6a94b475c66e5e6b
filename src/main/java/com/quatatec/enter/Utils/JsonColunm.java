/*
 * Field annotation, kept at runtime, that names the JSON key JsonUtils.fromJson copies into that
 * field.
 */
package com.quatatec.enter.Utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注字段对应的 JSON 键名，供 JsonUtils.fromJson 使用
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonColunm {
    String name();
}
