/*
 * Reads the action bar height by calling UIUtils.getActionBarHeight(Context) through reflection,
 * resolving the class and method on the first call and caching both in static fields. Later calls
 * reuse the cached Method, and exceptions thrown by the target reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ActionBarHeightBridge {

    private static Class targetClass;

    private static Method targetMethod;

    private static int call(Object self) throws Throwable {
        Class nativeClass = targetClass;
        Method nativeMethod = targetMethod;
        if (nativeMethod == null) {
            try {
                // The method is found by name, parameter types and int return type. If this
                // throws, targetMethod stays null and the next call retries the lookup.
                nativeMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialize.util.UIUtils"), "getActionBarHeight", new Class[]{FunctionDelegateComparator.classForName("android.content.Context")}, Integer.TYPE);
                nativeMethod.setAccessible(true);
                targetMethod = nativeMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The Class object sits in the receiver slot, which invoke ignores for a static
            // method, and the boxed Integer is unboxed.
            return (Integer) nativeMethod.invoke(targetClass, self);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    public static int getActionBarHeight(Object self) throws Throwable {
        return call(self);
    }
}
