/*
 * Reads the pool region string from a Cognito object by reflectively invoking its no-argument
 * getCognitoPoolRegion method. The Class and Method are resolved on the first call and cached in
 * static fields for later calls. Failures escape unchanged and undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CognitoPoolRegionProvider {
    private static Class targetClass;
    private static Method targetMethod;

    public static String getCognitoPoolRegion(Object cognito) {
        try {
            Class local_targetClass = targetClass;
            Method local_targetMethod = targetMethod;
            if (null == local_targetMethod) {
                try {
                    final Class[] paramType = new Class[]{};

                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.Cognito");

                    // The return type given to the lookup matches the String cast on the invoke
                    // result below.
                    local_targetMethod = ReflectUtil.findMethod(targetClass, "getCognitoPoolRegion", paramType, FunctionDelegateComparator.classForName("java.lang.String"));
                    local_targetMethod.setAccessible(true);
                    targetMethod = local_targetMethod;
                } catch (ClassNotFoundException e) {
                    // Turns the checked lookup failure into an Error; targetMethod stays null, so
                    // each later call repeats the lookup.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (String)local_targetMethod.invoke(cognito, new Object[]{});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so thrown propagates as its own type; the declared
        // RuntimeException result is never produced and only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
