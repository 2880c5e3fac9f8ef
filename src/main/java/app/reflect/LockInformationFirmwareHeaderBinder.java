/*
 * Binds an existing View to a LockInformationPreferencesFirmwareHeaderBinding by calling that
 * class's bind(View) reflectively. The binding class and Method are resolved on the first call and
 * stored in static fields, so later calls skip the lookup and only invoke. Lookup failures and
 * exceptions from bind reach the caller through throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LockInformationPreferencesFirmwareHeaderBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockInformationFirmwareHeaderBinder {
    /**
     * Stored before the method lookup and then passed to invoke as the receiver.
     */
    private static Class bindingClass = null;
    /**
     * Null until bind has been found; after a failed lookup it remains null, so the next call
     * looks again.
     */
    private static Method bindMethod = null;

    // Calls LockInformationPreferencesFirmwareHeaderBinding.bind(View) through a cached reflective lookup.
    public static LockInformationPreferencesFirmwareHeaderBinding bindLockInformationFirmwareHeader(Object view) throws Throwable {
        Class dataBindingClass;
        Class cachedClass = bindingClass;
        Method localBindMethod = bindMethod;
        if (localBindMethod == null) {
            Class[] paramsTypes = new Class[1];
            try {
                paramsTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class methodReturnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockInformationPreferencesFirmwareHeaderBinding");
                dataBindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockInformationPreferencesFirmwareHeaderBinding");
                bindingClass = dataBindingClass;
                localBindMethod = ReflectUtil.findMethod(bindingClass, "bind", paramsTypes, methodReturnType);
                localBindMethod.setAccessible(true);
                bindMethod = localBindMethod;
            } catch (ClassNotFoundException e) {
                // Keeps only the message of the ClassNotFoundException in the NoClassDefFoundError
                // thrown instead.
                NoClassDefFoundError reflectionError = new NoClassDefFoundError(e.getMessage());
                throw reflectionError;
            }
        }
        try {
            Object[] args = new Object[1];
            args[0] = view;
            dataBindingClass = bindingClass;
            // The Class receiver is ignored by Method.invoke when bind is static; the view, null
            // included, is forwarded unchanged.
            return (LockInformationPreferencesFirmwareHeaderBinding) localBindMethod.invoke(dataBindingClass, args);
        } catch (InvocationTargetException e) {
            // Unwraps InvocationTargetException so callers get the exception bind itself threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
