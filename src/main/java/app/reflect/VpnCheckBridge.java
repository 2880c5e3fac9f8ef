/*
 * Returns the boolean from VpnChecker.isVpnActive for a given Context, calling it reflectively.
 * The Method is found once, with a Context parameter and a primitive boolean return, and then
 * cached. The call passes cachedClass as a receiver, which is ignored if the method is static.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class VpnCheckBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static boolean isVpnActive(Object context) {
        try {
            Class targetClass = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.content.Context")};
                    Class<Boolean> returnType = Boolean.TYPE;
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.VpnChecker");
                    method = ReflectUtil.findMethod(cachedClass, "isVpnActive", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] args = {context};
                // The boxed Boolean from invoke is cast and unboxed to boolean. The context goes
                // in the argument array, not the receiver slot.
                return (Boolean) method.invoke(cachedClass, args);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            // Lookup failures and exceptions from isVpnActive both leave through here unchanged.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
