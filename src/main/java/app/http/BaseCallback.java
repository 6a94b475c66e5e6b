/*
 * Base class for request callbacks. At construction it records the type a subclass bound to T, so
 * a parser can decide how to turn response data into T. Results reach the subclass through
 * onSuccess, onFailure and onFinish.
 */
package app.http;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求回调基类。responseType 取自子类声明的泛型参数（如 ApiCallback&lt;List&lt;PayMethodResponse&gt;&gt;），
 * ApiRequestHelper 据此把 data 解析成 JSONObject、String 或 Gson 模型。
 */
public abstract class BaseCallback<T> {

    public Type responseType;

    public BaseCallback() {
        // getClass returns the runtime subclass, so the lookup sees the concrete declaration; an
        // anonymous ApiCallback<List<X>> yields List<X>.
        responseType = findResponseType(getClass());
    }

    /**
     * 沿父类链向上找到 BaseCallback 的实际类型参数；取不到（原始类型或类型变量）时按 Object 处理
     */
    private static Type findResponseType(Class<?> clazz) {
        Type type = Object.class;
        // Moves up one superclass per step and returns the first type argument of the nearest
        // parameterized superclass whose argument is a concrete type; a type variable such as T is
        // skipped and the walk continues.
        while (clazz != null && clazz != BaseCallback.class) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(arg instanceof java.lang.reflect.TypeVariable)) {
                    return arg;
                }
            }
            clazz = clazz.getSuperclass();
        }
        // If the walk reaches BaseCallback or finds only raw or variable types, the result stays
        // Object.class.
        return type;
    }

    public abstract void onSuccess(Context context, T response);

    public abstract void onFailure(Context context, String code, String message);

    public abstract void onFinish(Context context);
}
