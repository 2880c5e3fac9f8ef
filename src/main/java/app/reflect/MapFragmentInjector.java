/*
 * Injects a settings object into a MapFragment by reflectively calling injectSettings(MapFragment,
 * Settings) on MapFragment_MembersInjector, with the classes loaded by name through
 * FunctionDelegateComparator.classForName. The Method is resolved, made accessible and cached with
 * its class in static fields on first use. Later calls reuse it, and any failure propagates to the
 * caller unwrapped through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MapFragmentInjector {
    private static Class injectorClass;
    private static Method injectorMethod;

    public static void injectMapFragmentSettings(Object target, Object settings) {
        try {
            Class cls = injectorClass;
            Method injectMethod = injectorMethod;
            if (injectMethod == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.map.MapFragment"), FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings")};
                    injectMethod = ReflectUtil.findMethod(injectorClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.map.MapFragment_MembersInjector"), "injectSettings", parameterTypes, Void.TYPE);
                    injectMethod.setAccessible(true);
                    injectorMethod = injectMethod;
                } catch (ClassNotFoundException e) {
                    // Converts the checked ClassNotFoundException into an unchecked error while
                    // keeping its message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] arguments = {target, settings};
                injectMethod.invoke(injectorClass, arguments);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // rethrow throws the same object it receives; the declared return type exists only so
        // callers can write throw rethrow(...).
        throw (T) thrown;
    }

    public static void injectSettings(Object target, Object settings) {
        injectMapFragmentSettings(target, settings);
    }
}
