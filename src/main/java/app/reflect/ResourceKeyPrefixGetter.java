/*
 * Fetches a String from a ResourcesTimeUnit through a Method that is looked up on the first call
 * and cached in static fields. The lookup and the invocation sit inside a catch-all that rethrows
 * through sneakyThrow, so the method has no throws clause yet still lets checked exceptions reach
 * callers. BundleNameGetter performs the same lookup but declares Throwable instead.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Returns getResourceKeyPrefix() of a ResourcesTimeUnit by reflection, with the method looked up once and
 * cached.
 */
public class ResourceKeyPrefixGetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static String getResourceKeyPrefix(Object obj) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] clsArr = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    Class classForName = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.impl.ResourcesTimeUnit");
                    targetClass = classForName;
                    Method findMethod = ReflectUtil.findMethod(classForName, "getResourceKeyPrefix", clsArr, returnType);
                    findMethod.setAccessible(true);
                    targetMethod = findMethod;
                    method = findMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The empty argument array matches the no-parameter lookup; a null obj makes
                // invoke throw NullPointerException.
                return (String) method.invoke(obj, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // sneakyThrow never returns; writing throw before it tells the compiler this path
            // ends, so no return value is needed.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
