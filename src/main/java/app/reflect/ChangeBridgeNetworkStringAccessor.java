/*
 * Reads a string resource by reflectively invoking getString(int) on a
 * ChangeBridgeNetworkFragment, resolving the Method once and caching it statically. Any Throwable,
 * including checked ones from the lookup or from the target, is rethrown undeclared. The signature
 * therefore needs no throws clause, and callers get the original exception.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChangeBridgeNetworkStringAccessor {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static String getString(Object changeBridgeNetworkFragment, int resId) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // int.class selects the primitive-int parameter, and invoke unboxes the
                    // autoboxed resId to fit it.
                    Class[] paramTypes = {int.class};

                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.ChangeBridgeNetworkFragment");
                    method = ReflectUtil.findMethod(clazz, "getString", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // A null return from the target stays null after the cast.
                return (String) method.invoke(changeBridgeNetworkFragment, resId);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
