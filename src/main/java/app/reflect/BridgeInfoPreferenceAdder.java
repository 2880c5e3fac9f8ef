/*
 * Calls addPreferencesFromResource(int) on a BridgeInformationFragment instance through
 * reflection, resolving the Method once and reusing it from a static field. Every Throwable,
 * checked or not, is thrown on via rethrow without being declared, so the method's signature lists
 * no exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BridgeInfoPreferenceAdder {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void addPreferencesFromResource(Object bridgeDeviceInformationFragment, int preferenceId) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // int.class, not Integer, selects the primitive-parameter signature; invoke
                    // later unboxes the autoboxed preferenceId to match it.
                    Class[] paramTypes = {int.class};

                    Class<Void> returnType = Void.TYPE;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.BridgeInformationFragment");
                    method = ReflectUtil.findMethod(clazz, "addPreferencesFromResource",paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                method.invoke(bridgeDeviceInformationFragment, preferenceId);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // The value rethrow would return is never reached; writing throw here tells the
            // compiler that the catch block ends the method.
            throw rethrow(e);
        }
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
