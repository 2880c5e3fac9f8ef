/*
 * Looks up a no-argument, String-returning method on a prettytime class the first time it is
 * needed, keeps the Method in static fields, and invokes it on the given object. Later calls skip
 * the lookup, because a non-null targetMethod is the only signal that resolution finished.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BundleNameGetter {
    private static Class targetClass;
    /**
     * Stored only after setAccessible succeeds, so a failed lookup leaves it null and the next
     * call retries.
     */
    private static Method targetMethod;

    /**
     * Returns getResourceBundleName() of a ResourcesTimeUnit by reflection. Unlike the sneakyThrow wrappers,
     * it declares Throwable, so callers must handle it.
     */
    public static String getResourceBundleName(Object obj) throws Throwable {
        Class cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                Class[] clsArr = new Class[0];
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                Class classForName = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.impl.ResourcesTimeUnit");
                targetClass = classForName;
                Method findMethod = ReflectUtil.findMethod(classForName, "getResourceBundleName", clsArr, returnType);
                findMethod.setAccessible(true);
                targetMethod = findMethod;
                method = findMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (String) method.invoke(obj, new Object[0]);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so the caller sees the exception thrown by
            // getResourceBundleName itself.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
