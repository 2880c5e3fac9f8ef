/*
 * Asks StringToObjectConverter.isOfTypeCharset whether a given Class qualifies, resolving that
 * method once by reflection and caching it in static fields. Errors from the target are rethrown
 * unwrapped and declared as Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CharsetTypeChecker {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean isOfTypeCharset(Object targetClass_) throws Throwable {
        Class tc = CharsetTypeChecker.targetClass;
        Method tm = CharsetTypeChecker.targetMethod;
        // First-call lookup: the method is matched on a single Class parameter and a primitive
        // boolean return.
        if (tm == null) {
            try {
                Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.Class")};
                Class returnType = Boolean.TYPE;
                tm = ReflectUtil.findMethod(tc = CharsetTypeChecker.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.StringToObjectConverter"), "isOfTypeCharset", parameterTypes, returnType);
                tm.setAccessible(true);
                targetMethod = tm;
            } catch (ClassNotFoundException ex) {
                // Turns the checked lookup failure into an Error; targetMethod stays null, so a
                // later call repeats the lookup.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            Object[] args = new Object[]{targetClass_};
            // targetClass_ is the Class to test, passed in a one-element array that invoke uses as
            // its argument list; the boxed Boolean result is unboxed on return.
            return (Boolean) tm.invoke(tc, args);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
