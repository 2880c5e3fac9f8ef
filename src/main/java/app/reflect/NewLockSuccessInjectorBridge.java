/*
 * Reflectively calls injectMembers(NewLockCommissioningSuccessFragment) on a
 * NewLockCommissioningSuccessFragment_MembersInjector. The Method is found on the injector class
 * once and cached in a static field. injectMembers is an alias for invokeInjectMembers, and every
 * failure is rethrown unchanged without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NewLockSuccessInjectorBridge {
    private static Method cachedMethod;
    private static Class targetClass;

    public static void invokeInjectMembers(Object page, Object row) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The fragment class is only the parameter type; the method itself is looked
                    // up on the injector class.
                    Class param = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockCommissioningSuccessFragment");
                    Class result = Void.TYPE;
                    Class target = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockCommissioningSuccessFragment_MembersInjector");
                    targetClass = target;
                    method = ReflectUtil.findMethod(target, "injectMembers", new Class[]{param}, result);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // page is the injector receiving the call and row is the fragment to fill. A null
                // page ends in a NullPointerException from invoke.
                method.invoke(page, row);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchecked, so callers need not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Keeps the target method's name, so callers read like a direct call.
     */
    public static void injectMembers(Object page, Object row) {
        invokeInjectMembers(page, row);
    }
}
