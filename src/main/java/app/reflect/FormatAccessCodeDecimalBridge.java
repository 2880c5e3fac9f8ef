/*
 * Calls formatAccessCodeToDecimal(String) on AccessCodeUtilityKt through reflection and returns
 * its String result. The first call resolves an accessible Method and caches it in static fields,
 * and loadedClass is passed as the receiver to invoke. Exceptions from the target are unwrapped
 * and, like any other failure, rethrown without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FormatAccessCodeDecimalBridge {
    private static Class loadedClass;

    private static Method loadedMethod;

    static
    public String formatAccessCodeToDecimal(Object code) {
        Class targetClass;

        try {
            String str;
            targetClass = loadedClass;
            Method method = loadedMethod;
            if (method == null) {
                try {
                    // Both the parameter type and the expected return type are String, each
                    // obtained through classForName.
                    method = ReflectUtil.findMethod((loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.sense_device_utilities.AccessCodeUtilityKt")), "formatAccessCodeToDecimal", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    loadedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // code is wrapped in a one-element argument array. The result is cast to String,
                // matching the return type given to findMethod.
                str = (String) method.invoke(loadedClass, new Object[]{code});
                return str;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
