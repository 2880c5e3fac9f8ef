/*
 * Calls the Wi-Fi connection binding class's static bind(View) by reflection and returns the
 * binding for the view passed in. The Method is looked up and made accessible on the first call,
 * then kept in a static field. Since the method declares throws Throwable, exceptions from bind
 * reach callers without wrapping.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewLockConnectWifiRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the static FragmentNewLockConnectWifiRefreshedBinding.bind(View) through reflection.
 */
public class LockConnectWifiBinder {
    private static Class bindingClass;
    /**
     * Null means not yet resolved; a failed lookup leaves it null, so the next call tries again.
     */
    private static Method accessor;

    public static FragmentNewLockConnectWifiRefreshedBinding
            bind(Object view) throws Throwable {
        Class bindingClass = LockConnectWifiBinder.bindingClass;
        Method accessor = LockConnectWifiBinder.accessor;
        if (accessor == null) {
            try {
                // The only parameter type is View, so at invoke time view must be a View.
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewLockConnectWifiRefreshedBinding");
                accessor = ReflectUtil.findMethod(
                    LockConnectWifiBinder.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewLockConnectWifiRefreshedBinding"),
                    "bind",
                    parameterTypes,
                    returnType);

                accessor.setAccessible(true);
                LockConnectWifiBinder.accessor = accessor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object[] args = {view};
            // invoke ignores the Class receiver when the method is static.
            return (FragmentNewLockConnectWifiRefreshedBinding) accessor.invoke(
                LockConnectWifiBinder.bindingClass, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
