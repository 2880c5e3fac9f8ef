/*
 * Looks up a theme color int through UIUtils.getThemeColor(Context, int), called through
 * reflection, with the Method cached after the first successful lookup. Callers pass the Context
 * as self and the int as arg0, and must handle Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UIUtilsThemeColorBridge {

    private static Class targetClass;

    private static Method targetMethod;

    private static int call(Object self, int arg0) throws Throwable {
        Class nativeClass = targetClass;
        Method nativeMethod = targetMethod;
        if (nativeMethod == null) {
            try {
                // The second parameter must be a primitive int, and so must the return type.
                nativeMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialize.util.UIUtils"), "getThemeColor", new Class[]{FunctionDelegateComparator.classForName("android.content.Context"), Integer.TYPE}, Integer.TYPE);
                nativeMethod.setAccessible(true);
                targetMethod = nativeMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // arg0 is boxed into the argument array of invoke, and the boxed Integer result is
            // unboxed on return.
            return (Integer) nativeMethod.invoke(targetClass, self, arg0);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    public static int getThemeColor(Object self, int arg0) throws Throwable {
        return call(self, arg0);
    }
}
