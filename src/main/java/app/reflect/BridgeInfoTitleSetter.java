/*
 * Reflectively calls setTitleWithNoMutation(String) on a BridgeInformationFragment, caching the
 * resolved Method across calls in a static field. Every Throwable from the lookup or the call is
 * handed to rethrow and leaves undeclared, so callers see the original exception type without a
 * throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BridgeInfoTitleSetter {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * title is typed Object, but invoke requires a String or null and throws
     * IllegalArgumentException otherwise.
     */
    public static void setTitleSilently(Object bridgeDeviceInformationFragment, Object title) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = {FunctionDelegateComparator.classForName("java.lang.String")};

                    Class<Void> returnType = Void.TYPE;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.BridgeInformationFragment");
                    method = ReflectUtil.findMethod(clazz,"setTitleWithNoMutation", paramTypes, returnType);
                    method.setAccessible(true);
                    // The Method is stored last, so a lookup that throws leaves nothing cached and
                    // is retried on the next call.
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                method.invoke(bridgeDeviceInformationFragment, title);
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
