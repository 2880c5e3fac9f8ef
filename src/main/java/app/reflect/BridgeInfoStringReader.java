/*
 * Invokes getStringSafely(int) on a BridgeInformationFragment through a Method found on first use
 * and kept in a static field, and returns its String result. Exceptions are not converted: the
 * method declares throws Throwable and lets lookup and reflection errors, and whatever the target
 * throws, reach the caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BridgeInfoStringReader {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static String getSafeString(Object bridgeInformationFragment, int resId)
            throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] paramTypes = {int.class};

                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");

                clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.BridgeInformationFragment");
                method = ReflectUtil.findMethod(clazz, "getStringSafely", paramTypes, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // resId is autoboxed for invoke and unboxed again to the int parameter chosen by
            // int.class in the lookup.
            return (String) method.invoke(bridgeInformationFragment, resId);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
