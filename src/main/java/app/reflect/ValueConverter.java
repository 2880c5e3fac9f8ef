/*
 * Turns a value into a String by calling a convert(Object) method, found by name on a class loaded
 * through FunctionDelegateComparator, on the first argument; the Method is cached in static fields
 * after the first lookup and failures surface as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ValueConverter {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * convert(Object):String
     *
     */
    public static String convertValue(Object keyValuePair, Object o) throws NoSuchMethodException {
        try {
            Class clazz = null;
            Method method = null;

            clazz = targetClass;
            method = targetMethod;

            // The Method is stored only after setAccessible succeeds, so a lookup that throws is
            // repeated on the next call.
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[] {
                            FunctionDelegateComparator.classForName("java.lang.Object")
                    };
                    // The return type is loaded by name as well, and the lookup asks for a convert
                    // that returns String.
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.vwLjl9");
                    method = ReflectUtil.findMethod(clazz, "convert", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // keyValuePair is the receiver and o the one argument, so o may be any object or
                // null.
                return (String) method.invoke(keyValuePair, o);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without it having to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
