/*
 * Calls the static getFields(Context) of GenericsUtil through reflection and returns the String
 * array it yields. The Method is resolved once, with the String array class named in its JVM form,
 * and kept in static fields for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Bridge to the static com.mikepenz.iconics.utils.GenericsUtil.getFields(Context).
 */
public class FieldListBridge {

    private static Class<?> targetClass;
    private static Method targetMethod;

    public static String[] getFields(Object context) throws Throwable {
        Class<?> cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                targetClass = cls = FunctionDelegateComparator.classForName("com.mikepenz.iconics.utils.GenericsUtil");
                method = ReflectUtil.findMethod(cls, "getFields",
                    new Class[]{FunctionDelegateComparator.classForName("android.content.Context")},
                    FunctionDelegateComparator.classForName("[Ljava.lang.String;"));
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // A null result passes the cast, so callers receive null if getFields returns it.
            return (String[]) method.invoke(cls, new Object[]{context});
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
