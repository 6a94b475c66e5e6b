/*
 * Finds resources by name at runtime in the host app's package rather than through compiled R
 * constants. Each typed getter delegates to getIdentifier with a resource type, and the view
 * helpers turn an id name into a view. Styleable arrays and indexes are read by reflection from
 * the package's R$styleable class, returning an empty array or -1 when a lookup fails.
 */
package com.quatatec.enter.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 按名字查找资源 id（getIdentifier），样式数组通过反射 &lt;包名&gt;.R$styleable 取得
 */
public class ResourceUtil {

    private static int getIdentifier(Context context, String name, String type) {
        // Resources.getIdentifier returns 0 when no resource matches, and every typed getter
        // passes that 0 through unchanged.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getRawId(Context context, String name) {
        return getIdentifier(context, name, "raw");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static String getString(Context context, String name) {
        // An unknown name gives id 0, and Context.getString then throws
        // Resources.NotFoundException.
        return context.getString(getStringId(context, name));
    }

    /**
     * 在 Activity 的布局中查找（context 须为 Activity，例如点击事件中 view.getContext()）
     */
    public static <T extends View> T findView(Context context, String name) {
        // The cast throws ClassCastException when the context is not an Activity, for example an
        // application context.
        return ((Activity) context).findViewById(getId(context, name));
    }

    public static <T extends View> T findView(Context context, View parent, String name) {
        return parent.findViewById(getId(context, name));
    }

    private static Object getStyleableField(Context context, String name) {
        try {
            // The class name is built from the runtime package name, so it must match the package
            // the R class was generated under.
            Class<?> clazz = Class.forName(context.getPackageName() + ".R$styleable");
            Field field = clazz.getField(name);
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * R.styleable.&lt;name&gt; 的属性 id 数组，找不到时返回空数组
     */
    public static int[] getStyleableArray(Context context, String name) {
        Object value = getStyleableField(context, name);
        // A missing field, a failed class lookup, or a field of another type all end in an empty
        // array, never null.
        return value instanceof int[] ? (int[]) value : new int[0];
    }

    /**
     * R.styleable.&lt;styleable&gt;_&lt;attr&gt; 的下标，找不到时返回 -1
     */
    public static int getStyleableIndex(Context context, String styleable, String attr) {
        // Example: styleable "Foo" with attr "bar" reads the static field Foo_bar; a missing field
        // gives -1.
        Object value = getStyleableField(context, styleable + "_" + attr);
        return value instanceof Integer ? (Integer) value : -1;
    }
}
