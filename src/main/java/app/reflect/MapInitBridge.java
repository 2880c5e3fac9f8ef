/*
 * Calls the static init(Context, HashMap) of the Iconics class through reflection and returns the
 * HashMap it yields, as a raw type. The Method is matched on both parameter types and its HashMap
 * return type, resolved once and kept in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Bridge to the static Iconics.init(Context, HashMap), which returns a HashMap.
 */
public class MapInitBridge {

    private static Class<?> targetClass;
    /**
     * Null until the lookup succeeds; it is separate from the cache in FontInitBridge, which
     * resolves the one-argument init of the same class.
     */
    private static Method targetMethod;

    public static HashMap init(Object context, Object map) throws Throwable {
        Class<?> cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                targetClass = cls = FunctionDelegateComparator.classForName("com.mikepenz.iconics.Iconics");
                method = ReflectUtil.findMethod(cls, "init",
                    new Class[]{
                        FunctionDelegateComparator.classForName("android.content.Context"),
                        FunctionDelegateComparator.classForName("java.util.HashMap")
                    },
                    FunctionDelegateComparator.classForName("java.util.HashMap"));
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The result is cast unchecked to a raw HashMap; a null result passes through.
            return (HashMap) method.invoke(cls, new Object[]{context, map});
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
