/*
 * Invokes the method x2 of the class loaded through FunctionDelegateComparator.classForName on
 * target with one String argument and returns its String result. The first call resolves the
 * accessible Method and caches it statically for all later calls. Failures of any kind, checked
 * ones included, are rethrown unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class X2Caller {
    private static Class cachedClass = null;
    private static Method cachedMethod = null;

    public static String invokeTarget(Object target, Object arg) throws NoSuchMethodException {
        try {
            Class clazz = cachedClass;
            Method lastMethod = cachedMethod;
            // Resolve the target method once and cache it
            if (lastMethod == null) {
                try {
                    // The lookup asks for x2 taking one String and returning String; cachedClass
                    // is assigned as a side effect of the first argument.
                    lastMethod = ReflectUtil.findMethod(
                            (cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.h0")),
                            "x2",
                            new Class[] { FunctionDelegateComparator.classForName("java.lang.String") },
                            FunctionDelegateComparator.classForName("java.lang.String")
                    );
                    lastMethod.setAccessible(true);
                    cachedMethod = lastMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (String) lastMethod.invoke(target, arg);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // rethrow never returns; the throw only satisfies the compiler that this path ends.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
