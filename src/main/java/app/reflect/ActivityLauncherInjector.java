/*
 * Calls an injectSettings method on a members-injector class through reflection, handing it an
 * activity and a settings object. The class and Method are resolved on the first call and cached
 * in static fields, so later calls skip the lookup. A missing class surfaces as
 * NoClassDefFoundError, an exception thrown by the target is unwrapped from
 * InvocationTargetException, and sneakyThrow lets checked throwables leave a method that declares
 * none.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ActivityLauncherInjector {

    private static Class targetClass;
    private static Method targetMethod;

    public static void injectSettings(Object activity, Object settings) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            // A null cached Method marks the first call. targetMethod is written only after
            // setAccessible succeeds, so a lookup that throws leaves it null and the next call
            // tries again.
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivityLauncher_MembersInjector");
                    method = ReflectUtil.findMethod(targetClass, "injectSettings", new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivityLauncher"), FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Settings")}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // targetClass fills the receiver slot. For a static target, Method.invoke ignores
                // the receiver.
                method.invoke(targetClass, new Object[]{activity, settings});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Writing throw here tells the compiler this path ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
