/*
 * Gets the status bar height by reflectively calling getStatusBarHeight(Context) on UIUtils. The
 * Method is resolved on first use and cached in a static field; until the cache is set, every call
 * repeats the name lookups.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StatusBarHeightBridge {
    private static Class clazz;
    private static Method method;

    public static int getStatusBarHeight(Object paramContext) throws Throwable {
        Method method = StatusBarHeightBridge.method;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.content.Context");


                clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialize.util.UIUtils");
                method = ReflectUtil.findMethod(clazz, "getStatusBarHeight", parameterTypes, Integer.TYPE);

                method.setAccessible(true);
                StatusBarHeightBridge.method = method;

            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object[] args = new Object[1];
            args[0] = paramContext;

            // The Context travels in args[0] while clazz fills the receiver slot, which invoke
            // ignores for a static method; the Integer result is auto-unboxed to int.
            return (Integer) method.invoke(clazz, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
