/*
 * Marks a LockUser as an admin by calling its no-argument, void setAsAdmin method through
 * reflection. The LockUser class and the Method are resolved on the first call and cached
 * statically, so later calls skip the lookup. Exceptions from setAsAdmin are unwrapped, and every
 * failure is rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LockUserAdminSetter {

    private static Class targetClass;
    private static Method targetMethod;

    public static void setAsAdmin(Object lockUserObj) {
        try {
            Class targetClz = targetClass;
            Method targetMeth = targetMethod;

            if (targetMeth == null) {
                try{
                    Class[] argumentClasses = new Class[]{};

                    Class returnedClass = Void.TYPE;

                    targetClz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.LockUser");
                    targetClass = targetClz;
                    // The lookup needs an exact match: no parameters and a void return.
                    targetMeth = ReflectUtil.findMethod(targetClz, "setAsAdmin", argumentClasses, returnedClass);

                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // lockUserObj is the receiver and is changed in place; a null or wrong-typed
                // object makes invoke throw, and the outer catch passes that on.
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
