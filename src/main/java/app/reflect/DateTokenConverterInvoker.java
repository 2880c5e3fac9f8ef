/*
 * Fetches the primary DateTokenConverter from a logback FileNamePattern object by reflectively
 * calling its no-argument getPrimaryDateTokenConverter method. The Method is resolved once with
 * DateTokenConverter as the expected return type, made accessible, and cached in a static field.
 * Any throwable, checked or not, leaves the method unchanged through rethrow, so callers need no
 * throws clause.
 */
package app.reflect;

import ch.qos.logback.core.rolling.helper.DateTokenConverter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DateTokenConverterInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static DateTokenConverter invokePrimaryDateTokenConverter(Object target) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.DateTokenConverter");
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.FileNamePattern");
                    method = ReflectUtil.findMethod(targetClass, "getPrimaryDateTokenConverter", new Class[0],
                            returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The result is cast to DateTokenConverter; a null from the target passes through
                // as null.
                return (DateTokenConverter) method.invoke(target, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Catches everything, including the causes unwrapped just above, and lets it escape
            // as-is; the returned RuntimeException is never actually produced.
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
