/*
 * Inflates a LockInformationPreferencesFirmwareHeaderBinding by reflectively calling its
 * inflate(LayoutInflater, ViewGroup, boolean) with the caller's inflater, parent and attach flag.
 * The binding class and Method are looked up on the first call and cached in static fields, so
 * later calls only invoke. Errors from the lookup or from inflate propagate through throws
 * Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LockInformationPreferencesFirmwareHeaderBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockInformationFirmwareHeaderInflater {
    /**
     * Assigned before findMethod and used afterwards as the invoke receiver.
     */
    private static Class bindingClass = null;
    /**
     * Null until inflate is resolved; a failed lookup leaves it null so the following call
     * retries.
     */
    private static Method inflateMethod = null;

    // Calls LockInformationPreferencesFirmwareHeaderBinding.inflate(LayoutInflater, ViewGroup, boolean) through a cached reflective lookup.
    public static LockInformationPreferencesFirmwareHeaderBinding inflateLockInformationFirmwareHeader(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class<?> dataBindingClass;
        Class cachedClass = bindingClass;
        Method localInflateMethod = inflateMethod;
        if (localInflateMethod == null) {
            Class[] paramsTypes = new Class[3];
            try {
                paramsTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                paramsTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                // Boolean.TYPE asks for the primitive boolean parameter, not Boolean.
                paramsTypes[2] = Boolean.TYPE;
                Class methodReturnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockInformationPreferencesFirmwareHeaderBinding");
                dataBindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockInformationPreferencesFirmwareHeaderBinding");
                bindingClass = dataBindingClass;
                localInflateMethod = ReflectUtil.findMethod(bindingClass, "inflate", paramsTypes, methodReturnType);
                localInflateMethod.setAccessible(true);
                inflateMethod = localInflateMethod;
            } catch (ClassNotFoundException e) {
                NoClassDefFoundError reflectionError = new NoClassDefFoundError(e.getMessage());
                // Only the message survives the change from ClassNotFoundException to
                // NoClassDefFoundError.
                throw reflectionError;
            }
        }
        try {
            Object[] args = new Object[3];
            args[0] = inflater;
            args[1] = parent;
            // Autoboxed to Boolean for the argument array; Method.invoke unboxes it again.
            args[2] = attachToParent;
            dataBindingClass = (Class<?>) bindingClass;
            // Method.invoke ignores the Class receiver when inflate is static; arguments are
            // passed in paramsTypes order.
            return (LockInformationPreferencesFirmwareHeaderBinding) localInflateMethod.invoke(dataBindingClass, args);
        } catch (InvocationTargetException e) {
            // Unwraps so the caller gets inflate's own exception rather than
            // InvocationTargetException.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
