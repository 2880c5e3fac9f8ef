/*
 * Reads the Boolean that getFirmwareList returns on a FeatureToggles object, using reflection. The
 * method is resolved once, with no parameters and a java.lang.Boolean return type, then cached in
 * a static field. Checked failures from the lookup or from the call are rethrown unchanged, not
 * wrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Accessor to get FeatureToggles.getFirmwareList() from featureToggles object.
 */
public class FeatureTogglesFirmwareListAccessor {

    private static Method firmwareListMethod;
    private static Class togglesClass;

    public static Boolean isFirmwareListEnabled(Object featureToggles) {
        try {
            Method method = firmwareListMethod;
            if (method == null) {
                try {
                    togglesClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.FeatureToggles");
                    Class booleanClass = FunctionDelegateComparator.classForName("java.lang.Boolean");

                    method = ReflectUtil.findMethod(togglesClass, "getFirmwareList",
                        new Class[]{}, booleanClass);
                    method.setAccessible(true);
                    firmwareListMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                Object result = method.invoke(featureToggles);
                // A null result passes the cast and is returned as null, so a caller that unboxes
                // it would get a NullPointerException.
                return (Boolean) result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Throws the given throwable as is, even when it is a checked exception.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // compiler accepts any throwable here without a throws clause on the caller.
        throw (T) t;
    }
}
