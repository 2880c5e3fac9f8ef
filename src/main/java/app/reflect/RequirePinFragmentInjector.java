/*
 * Gives a RequirePinFragment its settings by reflectively calling
 * injectSettings(RequirePinFragment, Settings) on RequirePinFragment_MembersInjector, with the
 * classes loaded by name via FunctionDelegateComparator.classForName. Lookup and setAccessible
 * happen once, after which the Method and its class are reused from static fields. Failures reach
 * the caller as the original throwable, unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class RequirePinFragmentInjector {
    private static Class injectorClass;
    private static Method injectorMethod;

    public static void injectRequirePinFragmentSettings(Object target, Object settings) {
        try {
            Class cls = injectorClass;
            Method injectMethod = injectorMethod;
            if (injectMethod == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.RequirePinFragment"), FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings")};
                    injectMethod = ReflectUtil.findMethod(injectorClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.RequirePinFragment_MembersInjector"), "injectSettings", parameterTypes, Void.TYPE);
                    injectMethod.setAccessible(true);
                    injectorMethod = injectMethod;
                } catch (ClassNotFoundException e) {
                    // A missing class becomes NoClassDefFoundError, an unchecked error, so the
                    // outer catch passes it on unchanged.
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
        throw (T) thrown;
    }

    /**
     * A shorter alias that forwards both arguments unchanged.
     */
    public static void injectSettings(Object target, Object settings) {
        injectRequirePinFragmentSettings(target, settings);
    }
}
