/*
 * Returns the int produced by UIUtils.getSelectableBackgroundRes(Context), called through
 * reflection, with the Method looked up on first use and cached statically. Callers pass the
 * Context as self and must handle Throwable, because the target's own exceptions are rethrown
 * unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectableBackgroundResBridge {

    private static Class targetClass;

    private static Method targetMethod;

    private static int call(Object self) throws Throwable {
        Class nativeClass = targetClass;
        Method nativeMethod = targetMethod;
        if (nativeMethod == null) {
            try {
                // The lookup requires exactly one Context parameter and an int return. If the
                // class is missing, the lookup ends with NoClassDefFoundError and the cache stays
                // null.
                nativeMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialize.util.UIUtils"), "getSelectableBackgroundRes", new Class[]{FunctionDelegateComparator.classForName("android.content.Context")}, Integer.TYPE);
                nativeMethod.setAccessible(true);
                targetMethod = nativeMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            return (Integer) nativeMethod.invoke(targetClass, self);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    public static int getSelectableBackgroundRes(Object self) throws Throwable {
        return call(self);
    }
}
