/*
 * Pushes a settings object into a security-settings activity by reflectively calling its members
 * injector's injectSettings method. The target class and Method are found on first use and kept in
 * static fields. Every throwable is funnelled through sneakyThrow, so the method declares nothing
 * and callers receive the original exception type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ActivitySecurityInjector {

    private static Class targetClass;
    private static Method targetMethod;

    public static void injectSettings(Object activity, Object settings) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            // The lookup runs only while targetMethod is still null. Once it succeeds, every later
            // call reuses the cached Method.
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivitySecuritySettings_MembersInjector");
                    // The lookup is keyed on the method name, both parameter classes and a void
                    // return. An activity of the wrong type fails at invoke, not here.
                    method = ReflectUtil.findMethod(targetClass, "injectSettings", new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivitySecuritySettings"), FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings")}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(targetClass, new Object[]{activity, settings});
            } catch (InvocationTargetException e) {
                // The target's exception is rethrown as is, so a RuntimeException from the
                // injector keeps its type.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // The RuntimeException return type exists only so this line can use throw and end the
            // path for the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown unchanged
        // whatever its type.
        throw (T) thrown;
    }
}
