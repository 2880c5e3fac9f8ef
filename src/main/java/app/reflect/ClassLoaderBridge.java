/*
 * Forwards to a static loadClass method on the logback Loader class, which it finds by reflection.
 * The Method and its declaring class are resolved together on the first call and kept in static
 * fields; later calls reuse them. A missing class becomes NoClassDefFoundError, and sneakyThrow
 * rethrows every other throwable without wrapping it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ClassLoaderBridge {

    /**
     * Null until the first lookup succeeds. It is neither volatile nor locked, so concurrent first
     * calls may each run the lookup.
     */
    private static Method targetMethod;

    private static Class targetClass;

    /**
     * Calls loadClass(String) on Loader and returns the loaded Class. className must be a String
     * or null, or invoke throws IllegalArgumentException.
     */
    public static Class loadClass(Object className) throws NoSuchMethodException {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    final Class PAR_TYPE_0 = FunctionDelegateComparator.classForName("java.lang.String");
                    final Class RETURN_TYPE = FunctionDelegateComparator.classForName("java.lang.Class");

                    // Set before the method search. If findMethod then fails, targetClass stays
                    // set but targetMethod stays null, so the next call retries the whole lookup.
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.Loader");

                    method = ReflectUtil.findMethod(targetClass, "loadClass", new Class[]{PAR_TYPE_0}, RETURN_TYPE);
                    method.setAccessible(true);
                    targetMethod = method;

                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Passing targetClass as the receiver works only because the resolved method is
                // static, and invoke ignores the receiver for static methods.
                return (Class) method.invoke(targetClass, new Object[]{className});
            } catch(InvocationTargetException e) {
                // Unwrapping the cause lets callers catch the exception that loadClass itself
                // threw instead of the reflective wrapper.
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
