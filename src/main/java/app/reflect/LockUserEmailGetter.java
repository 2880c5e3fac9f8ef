/*
 * Reads the email of a LockUser by reflectively calling its no-argument getEmail method, which
 * must return String. The class and Method are looked up on the first call and reused from static
 * fields afterwards. Exceptions from the getter are unwrapped, and lookup or call failures alike
 * are thrown on unchecked through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LockUserEmailGetter {

    private static Class targetClass;
    private static Method targetMethod;

    public static String getEmail(Object lockUserObj) {
        try {
            Class targetClz = targetClass;
            Method targetMeth = targetMethod;

            if (targetMeth == null) {
                try{
                    Class[] argumentClasses = new Class[]{};

                    // The String return type is loaded by name like the other classes, so
                    // findMethod matches on it.
                    Class returnedClass = FunctionDelegateComparator.classForName("java.lang.String");

                    targetClz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.invite.LockUser");
                    targetClass = targetClz;
                    targetMeth = ReflectUtil.findMethod(targetClz, "getEmail", argumentClasses, returnedClass);

                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // lockUserObj is the receiver; the String cast passes a null email through as
                // null.
                return (String)targetMeth.invoke(lockUserObj);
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
