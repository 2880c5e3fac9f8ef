/*
 * Calls formatAccessCodeToHexaDecimal(long, int) on AccessCodeUtilityKt by reflection and returns
 * the String it produces. The lookup happens once, and the accessible Method and its class stay in
 * static fields, with loadedClass passed as the invoke receiver. Target exceptions are unwrapped
 * and rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FormatAccessCodeHexBridge {
    private static Class loadedClass;

    private static Method loadedMethod;

    static
    public String formatAccessCodeToHexaDecimal(long code, int length) {
        Class targetClass;

        try {
            String str;
            targetClass = loadedClass;
            Method method = loadedMethod;
            if (method == null) {
                try {
                    // Long.TYPE and Integer.TYPE name primitive parameters, so the lookup asks for
                    // the long and int signature rather than one taking boxed values.
                    method = ReflectUtil.findMethod((loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.sense_device_utilities.AccessCodeUtilityKt")), "formatAccessCodeToHexaDecimal", new Class[]{Long.TYPE, Integer.TYPE}, FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    loadedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Both primitives are boxed for invoke, e.g. code 255 and length 4 become Long 255
                // and Integer 4, and are unboxed again for the call.
                str = (String) method.invoke(loadedClass, new Object[]{Long.valueOf(code), Integer.valueOf(length)});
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
