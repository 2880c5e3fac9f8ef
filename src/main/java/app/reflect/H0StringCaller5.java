/*
 * Invokes h0 method y5, with String parameter and return types, by reflection on a caller-supplied
 * object. Lookup happens on the first call and the Method is cached statically for later calls;
 * failures reach the caller through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflection utility class to call #y5 of target object
 */
public class H0StringCaller5 {

    private static Class targetClass = null;
    /**
     * Null until a first call finds y5 and makes it accessible; once set, lookup is skipped.
     */
    private static Method targetMethod = null;

    public static String invokeStringMethod5(Object self, Object p1)
            throws NoSuchMethodException {
        try {
            Class h0Class = targetClass;
            Method targetMethod1 = targetMethod;
            if (targetMethod1 == null) {
                try {
                    Class[] paramTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.h0");
                    targetMethod1 = ReflectUtil.findMethod(targetClass, "y5", paramTypes, returnType);
                    targetMethod1.setAccessible(true);
                    targetMethod = targetMethod1;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (String) targetMethod1.invoke(self, p1);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so callers see the exception y5 itself threw.
                throw e.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased, unchecked cast lets any Throwable escape undeclared; the RuntimeException
        // return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
