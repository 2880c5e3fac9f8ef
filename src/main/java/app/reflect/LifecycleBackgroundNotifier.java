/*
 * Notifies an application lifecycle manager that the app went to the background by reflectively
 * calling its no-argument void onBackGround method. The Method is found and made accessible on the
 * first call and cached afterwards. Errors from lookup or from the callee are rethrown undeclared
 * through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LifecycleBackgroundNotifier {
    private static Class targetClass;
    /**
     * Stays null until a full lookup succeeds, so a failed first call is retried later.
     */
    private static Method cachedMethod;

    public static void notifyBackground(Object manager) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ApplicationLifecycleManager");
                    method = ReflectUtil.findMethod(
                            targetClass, "onBackGround", new Class[]{},
                            Void.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The manager argument is the receiver. invoke returns null for a void method and
                // the result is dropped.
                method.invoke(manager);
                return;
            } catch (InvocationTargetException e) {
                // Rethrows the callee's own exception rather than the reflection wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
