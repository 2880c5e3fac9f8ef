/*
 * Reads the seleneLock flag from a FeatureToggles object by calling its no-argument getSeleneLock
 * getter reflectively. The resolved Method is cached statically after the first call. Exceptions
 * from the lookup or from the getter are rethrown unchanged through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FeatureToggleReader {
    private static Class targetClass;
    private static Method cachedMethod;

    public static Boolean seleneLockEnabled(Object featureTogglesObject) {
        try {
            Class targetClass = FeatureToggleReader.targetClass;
            Method cachedMethod = FeatureToggleReader.cachedMethod;

            if (cachedMethod == null) {
                try {

                    Class[] parameters = new Class[]{};
                    // The lookup also requires the return type to be the boxed Boolean, not the
                    // primitive boolean.
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.Boolean");
                    targetClass = FeatureToggleReader.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.FeatureToggles");
                    (cachedMethod = ReflectUtil.findMethod(targetClass, "getSeleneLock", parameters, returnType)).setAccessible(true);
                    FeatureToggleReader.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            Object returnValue;
            try {
                // featureTogglesObject is the receiver. A null or wrongly typed object makes
                // invoke throw, and that exception reaches the outer catch.
                returnValue = cachedMethod.invoke(featureTogglesObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();

            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
            // The result stays boxed, so a null from the getter reaches the caller as null.
            return (Boolean) returnValue;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
