/*
 * Marks a LockUser as a guest by calling its no-argument, void setAsGuest method through
 * reflection. The class and Method are resolved once and kept in static fields for later calls.
 * Exceptions from setAsGuest are unwrapped, and every failure is thrown on unchecked through
 * rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LockUserGuestSetter {

    private static Class targetClass;
    private static Method targetMethod;

    public static void setAsGuest(Object lockUserObj) {
        try {
            Class targetClz = targetClass;
            Method targetMeth = targetMethod;

            if (targetMeth == null) {
                try{
                    Class[] argumentClasses = new Class[]{};

                    Class returnedClass = Void.TYPE;

                    targetClz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.LockUser");
                    targetClass = targetClz;
                    // The lookup asks for an empty parameter list and a void return on LockUser.
                    targetMeth = ReflectUtil.findMethod(targetClz, "setAsGuest", argumentClasses, returnedClass);

                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // lockUserObj is the receiver and is changed in place; invoke returns null for
                // this void method.
                targetMeth.invoke(lockUserObj);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
