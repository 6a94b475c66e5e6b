/*
 * Builds a model object by reflection from JSON object text. It creates the class through its
 * no-argument constructor. For each declared field annotated with @JsonColunm, it copies the
 * matching key, converting the value according to the field's type. Parse and value errors surface
 * as IOException, and reflection failures as IllegalArgumentException.
 */
package com.quatatec.enter.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * 按 @JsonColunm 把 JSON 对象填进模型字段。String 字段收到对象或数组时保存其 JSON 文本，
 * 以便外层报文（ApiOuterResponse）的 data 之后再按具体类型解析。
 */
public class JsonUtils {

    /**
     * @throws IOException 文本不是 JSON 对象时（ApiRequestHelper 据此给出“数据解析异常”）
     */
    public static <T> T fromJson(String json, Class<T> clazz) throws IOException {
        JSONObject obj;
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            throw new IOException("json parse error: " + e.getMessage());
        }
        try {
            T bean = clazz.newInstance();
            // Only the class's own declared fields are read, so inherited fields are never filled.
            for (Field field : clazz.getDeclaredFields()) {
                JsonColunm colunm = field.getAnnotation(JsonColunm.class);
                // An absent key or a JSON null leaves the field at its default value.
                if (colunm == null || !obj.has(colunm.name()) || obj.isNull(colunm.name())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = obj.get(colunm.name());
                Class<?> type = field.getType();
                if (type == String.class) {
                    // Any value becomes text: the number 5 gives "5", and a nested object or array
                    // gives its JSON text.
                    field.set(bean, value.toString());
                } else if (type == int.class || type == Integer.class) {
                    // getInt also accepts numeric strings, so "12" fills the field with 12, while
                    // "abc" throws JSONException and becomes an IOException.
                    field.set(bean, obj.getInt(colunm.name()));
                } else if (type == long.class || type == Long.class) {
                    field.set(bean, obj.getLong(colunm.name()));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(bean, obj.getBoolean(colunm.name()));
                } else if (type == double.class || type == Double.class) {
                    // Fields of any other type are left unset without error.
                    field.set(bean, obj.getDouble(colunm.name()));
                }
            }
            return bean;
        } catch (JSONException e) {
            throw new IOException("json field error: " + e.getMessage());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
