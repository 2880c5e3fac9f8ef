/*
 * Invokes the no-argument getData method of the account verification event class reflectively and
 * returns whatever it yields as a plain Object. The class and Method are looked up on the first
 * call and kept in static fields, so later calls reuse them. Failures of the lookup or of getData
 * itself reach the caller unwrapped and undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AccountVerificationDataReader {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static Object getAccountVerificationData(Object instance) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.SchlageAccountVerificationEvent");
                    cachedClass = cls;
                    method = ReflectUtil.findMethod(cls, "getData", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return method.invoke(instance, new Object[0]);
            } catch (InvocationTargetException e2) {
                // Unwrapping lets callers see the exception getData itself threw rather than the
                // reflection wrapper.
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the original object as is; the RuntimeException return type only
        // lets callers write throw rethrow(th).
        throw (T) thrown;
    }

    public static Object readData(Object instance) {
        return getAccountVerificationData(instance);
    }
}
