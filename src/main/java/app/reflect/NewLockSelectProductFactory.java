/*
 * Obtains a NewLockSelectProductFragment by calling its newInstance(FragmentHandler) method
 * through reflection, passing the given handler. The first call resolves the class and method by
 * name and caches them in static fields, and later calls reuse them. All failures, including the
 * factory method's own, escape undeclared through sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_commission.NewLockSelectProductFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NewLockSelectProductFactory {
    private static Method cachedMethod;
    /**
     * Stores the fragment class, which also serves as the invoke receiver.
     */
    private static Class targetClass;

    public static NewLockSelectProductFragment createNewLockSelectProduct(Object page) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class param = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler");
                    Class result = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockSelectProductFragment");
                    Class target = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.NewLockSelectProductFragment");
                    targetClass = target;
                    // This newInstance is the fragment's own method, looked up with
                    // FragmentHandler as its only parameter and the fragment class as its return
                    // type.
                    method = ReflectUtil.findMethod(target, "newInstance", new Class[]{param}, result);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Despite its name, row is the one-slot argument array. invoke takes it directly
                // as the argument list, so page becomes the FragmentHandler.
                Object[] row = new Object[1];
                row[0] = page;
                // Method.invoke ignores the receiver for a static method, so passing targetClass
                // there has no effect on such a call.
                return (NewLockSelectProductFragment) method.invoke(targetClass, row);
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
}
