/*
 * Reports a boolean from a DurationImpl by invoking a no-argument Method that is resolved lazily
 * and cached. The lookup runs only while targetMethod is null; afterwards each call is a single
 * invoke plus unboxing. Every failure, checked or not, is caught by the outer handler and rethrown
 * unchanged through sneakyThrow, so NoSuchMethodException is not the only checked exception that
 * can escape.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InPastChecker {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Calls isInPast() on a DurationImpl by reflection; the method is looked up on first use and cached.
     */
    public static boolean isInPast(Object obj) throws NoSuchMethodException {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] clsArr = new Class[0];
                    // Boolean.TYPE is the class of primitive boolean, not the wrapper class
                    // Boolean.
                    Class<Boolean> returnType = Boolean.TYPE;
                    Class classForName = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.impl.DurationImpl");
                    targetClass = classForName;
                    Method findMethod = ReflectUtil.findMethod(classForName, "isInPast", clsArr, returnType);
                    findMethod.setAccessible(true);
                    targetMethod = findMethod;
                    method = findMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The boxed Boolean from invoke is unwrapped; an obj that is not a DurationImpl
                // makes invoke throw IllegalArgumentException.
                return ((Boolean) method.invoke(obj, new Object[0])).booleanValue();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
