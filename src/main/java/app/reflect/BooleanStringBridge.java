/*
 * Converts a boolean to a String by calling a booleanAsStr(boolean) method found on the class
 * named in the lookup. The Class and Method are cached in static fields after the first successful
 * lookup. Any exception, including one thrown by booleanAsStr, leaves through sneakyThrow
 * undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BooleanStringBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static String booleanAsStr(boolean value) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // cachedMethod is stored last, so a non-null value means the class is set and the
            // Method is already accessible.
            if (method == null) {
                try {
                    // boolean.class is the primitive type, so this matches booleanAsStr(boolean)
                    // and not booleanAsStr(Boolean).
                    Class[] paramTypes = new Class[]{
                        boolean.class
                    };
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    clazz = cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.lHl4P8.zVGgo6");
                    method = ReflectUtil.findMethod(clazz, "booleanAsStr", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The cached Class is passed as the receiver. invoke ignores the receiver only for
                // a static method, so this call needs booleanAsStr to be static. The boolean is
                // boxed into the Object array, and invoke unboxes it.
                return (String)method.invoke(clazz, new Object[]{
                    value
                });
            } catch (InvocationTargetException e) {
                // Rethrows the exception raised inside booleanAsStr itself.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // This also passes on the NoClassDefFoundError built in the inner catch.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
