/*
 * Gets the text of a UnicodeString instance by invoking its toString method through reflection.
 * The Method is found once and kept in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls co.nstant.in.cbor.model.UnicodeString.toString() reflectively; the lookup is cached.
public class UnicodeStringStringConverter {
    private static Class targetClass;
    /**
     * Null until the lookup succeeds; while it is null, every call repeats the lookup.
     */
    private static Method targetMethod;

    public static String toJavaString(Object instance) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
        if (method == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.UnicodeString");
                targetClass = clazz;
                // The empty parameter array and the String return type select the no-argument
                // toString.
                method = ReflectUtil.findMethod(clazz, "toString", new Class[] {}, FunctionDelegateComparator.classForName("java.lang.String"));
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The returned Object is cast to String. A null instance makes invoke throw
            // NullPointerException before any conversion happens.
            return (String) method.invoke(instance);
        } catch (InvocationTargetException ex) {
            // Rethrows the exception thrown by toString itself.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }

        } catch(Throwable t) { throw rethrow(t); }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as unchecked, so the compiler accepts throwing any Throwable without a
        // throws clause.
        throw (T) thrown;
    }
}
