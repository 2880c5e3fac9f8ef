/*
 * Builds a WebSocketConverterFactory from a Gson object by calling that class's create method by
 * reflection. The method, matched by a Gson parameter and a WebSocketConverterFactory return type,
 * is resolved on first use, made accessible and cached in a static field. Each later call only
 * invokes it. Failures leave the method unwrapped and undeclared.
 */
package app.reflect;

import com.telmetia.leopard.rx.mqtt.WebSocketConverterFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * 调用 WebSocketConverterFactory 的 create 方法。
 */
public class WebSocketConverterCreator {

    private static Class clazz;
    /**
     * Null until the first lookup succeeds.
     */
    private static Method method;

    public static WebSocketConverterFactory create(java.lang.Object gson) {
        try {
            Class type2 = clazz;
            Method meth = method;
            if (meth == null) {
                try {
                    Class[] params = new Class[]{
                            FunctionDelegateComparator.classForName("com.google.gson.Gson"),
                    };
                    Class type = FunctionDelegateComparator.classForName("com.telmetia.leopard.rx.mqtt.WebSocketConverterFactory");
                    meth = ReflectUtil.findMethod(clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.rx.mqtt.WebSocketConverterFactory"), "create", params, type);
                    meth.setAccessible(true);
                    method = meth;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The Class object serves as a receiver that a static target ignores; gson must be
                // a Gson instance or null.
                return (WebSocketConverterFactory) meth.invoke(clazz, gson);
            } catch (InvocationTargetException e) {
                // Exceptions from create reach the caller unwrapped.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // 不声明受检异常，原样抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
