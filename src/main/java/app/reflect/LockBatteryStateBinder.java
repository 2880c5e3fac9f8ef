/*
 * Binds an existing View to a LockBatteryStateContainerRefreshedBinding by calling that class's
 * bind(View) reflectively and returning its result. The binding class and Method are resolved on
 * the first call and cached in static fields, so each later call only builds the argument array
 * and invokes. Failures from the lookup or from bind reach the caller through the throws Throwable
 * clause.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LockBatteryStateContainerRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockBatteryStateBinder {
    /**
     * Stored before the method lookup and read afterwards as the invoke receiver.
     */
    private static Class bindingClass = null;
    /**
     * Acts as the lookup flag: null means resolve on this call, and a failed lookup keeps it null
     * so the next call retries.
     */
    private static Method bindMethod = null;

    // Calls LockBatteryStateContainerRefreshedBinding.bind(View) through a cached reflective lookup.
    public static LockBatteryStateContainerRefreshedBinding bindLockBatteryState(Object view) throws Throwable {
        Class dataBindingClass;
        Class cachedClass = bindingClass;
        Method localBindMethod = bindMethod;
        if (localBindMethod == null) {
            Class[] paramsTypes = new Class[1];
            try {
                paramsTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class methodReturnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockBatteryStateContainerRefreshedBinding");
                dataBindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockBatteryStateContainerRefreshedBinding");
                bindingClass = dataBindingClass;
                localBindMethod = ReflectUtil.findMethod(bindingClass, "bind", paramsTypes, methodReturnType);
                localBindMethod.setAccessible(true);
                bindMethod = localBindMethod;
            } catch (ClassNotFoundException e) {
                // Keeps only the ClassNotFoundException message, replacing that exception with a
                // NoClassDefFoundError.
                NoClassDefFoundError reflectionError = new NoClassDefFoundError(e.getMessage());
                throw reflectionError;
            }
        }
        try {
            Object[] args = new Object[1];
            args[0] = view;
            dataBindingClass = bindingClass;
            // The Class object is the receiver, which Method.invoke ignores for a static bind; the
            // view, null included, is passed on unchanged.
            return (LockBatteryStateContainerRefreshedBinding) localBindMethod.invoke(dataBindingClass, args);
        } catch (InvocationTargetException e) {
            // Unwraps InvocationTargetException so callers see the exception bind itself threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
