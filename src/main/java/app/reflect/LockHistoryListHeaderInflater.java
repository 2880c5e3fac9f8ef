/*
 * Inflates a LockHistoryListHeaderBinding by reflectively calling its inflate(LayoutInflater,
 * ViewGroup, boolean) with the caller's inflater, parent and attach flag. The first call resolves
 * the class and Method and stores them in static fields, and later calls reuse them. No throws
 * clause is declared, yet checked exceptions from the lookup or from inflate still reach the
 * caller unchanged through sneaky.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LockHistoryListHeaderBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockHistoryListHeaderInflater {
    /**
     * Assigned before findMethod and later used as the invoke receiver.
     */
    private static Class bindingClass = null;
    /**
     * Null until inflate is resolved; a lookup that fails leaves it null so the following call
     * retries.
     */
    private static Method inflateMethod = null;

    // Calls LockHistoryListHeaderBinding.inflate(LayoutInflater, ViewGroup, boolean) through a cached reflective lookup.
    public static LockHistoryListHeaderBinding inflateLockHistoryListHeader(Object inflater, Object parent, boolean attachToParent) {
        try {
            Class<?> dataBindingClass;
            Class cachedClass = bindingClass;
            Method localInflateMethod = inflateMethod;
            if (localInflateMethod == null) {
                Class[] paramsTypes = new Class[3];
                try {
                    paramsTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                    paramsTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                    // Boolean.TYPE requests the primitive boolean parameter, not Boolean.
                    paramsTypes[2] = Boolean.TYPE;
                    Class methodReturnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockHistoryListHeaderBinding");
                    dataBindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockHistoryListHeaderBinding");
                    bindingClass = dataBindingClass;
                    localInflateMethod = ReflectUtil.findMethod(bindingClass, "inflate", paramsTypes, methodReturnType);
                    localInflateMethod.setAccessible(true);
                    inflateMethod = localInflateMethod;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError reflectionError = new NoClassDefFoundError(e.getMessage());
                    // Only the message of the ClassNotFoundException is carried into the
                    // NoClassDefFoundError.
                    throw reflectionError;
                }
            }
            try {
                Object[] args = new Object[3];
                args[0] = inflater;
                args[1] = parent;
                // Boxed to Boolean for the argument array; Method.invoke unboxes it for the
                // primitive parameter.
                args[2] = attachToParent;
                dataBindingClass = (Class<?>) bindingClass;
                // If inflate is static, the Class receiver is ignored; arguments are passed in
                // paramsTypes order.
                return (LockHistoryListHeaderBinding) localInflateMethod.invoke(dataBindingClass, args);
            } catch (InvocationTargetException e) {
                // Unwraps so the caller sees inflate's own exception instead of
                // InvocationTargetException.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Lets checked throwables escape even though this method declares no throws clause.
            throw sneaky(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneaky(Throwable thrown) throws T {
        // The cast is erased, so the caught throwable itself is rethrown; the return type only
        // lets callers write throw sneaky(...).
        throw (T) thrown;
    }
}
