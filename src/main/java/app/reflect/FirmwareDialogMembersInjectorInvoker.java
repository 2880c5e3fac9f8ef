/*
 * Calls injectMembers on a FirmwareUpdateDialogFragment_MembersInjector instance through
 * reflection, such as one built by FirmwareDialogMembersInjectorFactory. The method takes one
 * FirmwareUpdateDialogFragment and returns void. It is resolved on the first call and cached in a
 * static field, and failures are rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FirmwareDialogMembersInjectorInvoker {

    private static Method injectMembersMethod;
    private static Class membersInjectorClass;

    /**
     * arg0 is the injector the method runs on, and arg1 is its single FirmwareUpdateDialogFragment
     * argument.
     */
    public static void injectMembers(Object arg0, Object arg1) {
        try {
            Method method = injectMembersMethod;
            if (method == null) {
                try {
                    membersInjectorClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateDialogFragment_MembersInjector");
                    method = ReflectUtil.findMethod(membersInjectorClass, "injectMembers",
                        new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateDialogFragment")},
                        void.class);
                    method.setAccessible(true);
                    injectMembersMethod = method;
                } catch (ClassNotFoundException e) {
                    // Turning ClassNotFoundException into NoClassDefFoundError makes a missing
                    // class an Error, which the outer catch then rethrows unchanged.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                method.invoke(arg0, arg1);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Throws the given throwable as is, even when it is a checked exception.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
