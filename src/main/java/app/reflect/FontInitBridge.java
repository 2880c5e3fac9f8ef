/*
 * Runs the static init(Context) of the Iconics class through reflection and returns nothing.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Bridge to the static Iconics.init(Context).
 * The target class and method are looked up once and cached.
 */
public class FontInitBridge {

    private static Class<?> targetClass;
    /**
     * Only a non-null value here skips the lookup; targetClass may already be set after a failed
     * lookup but is not consulted.
     */
    private static Method targetMethod;

    public static void init(Object context) throws Throwable {
        Class<?> cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                targetClass = cls = FunctionDelegateComparator.classForName("com.mikepenz.iconics.Iconics");
                method = ReflectUtil.findMethod(cls, "init",
                    new Class[]{FunctionDelegateComparator.classForName("android.content.Context")},
                    void.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException ex) {
                // The checked ClassNotFoundException is turned into an Error that keeps only its
                // message.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The receiver is ignored for a static call; an exception from init itself is
            // unwrapped from InvocationTargetException and thrown as is.
            method.invoke(cls, new Object[]{context});
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
