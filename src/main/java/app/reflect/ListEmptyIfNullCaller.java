/*
 * Passes a list to a static emptyIfNull helper through reflection and returns its result. The
 * helper class and method are resolved on the first call and cached in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListEmptyIfNullCaller {

    private static Class targetClass;
    private static Method targetMethod;

    /**
     * The type parameter is applied only by the unchecked cast of the result, so the runtime does
     * not check element types. A null argument reaches the helper as a null argument.
     */
    public static <T> List<T> emptyIfNull(List<T> builderObject) {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    Class[] mParameterTypes = {
                            FunctionDelegateComparator.classForName("java.util.List"),
                    };
                    Class mReturnType = FunctionDelegateComparator.classForName("java.util.List");
                    targetClass = c = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Lists");
                    m = ReflectUtil.findMethod(c, "emptyIfNull", mParameterTypes, mReturnType);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] parameters = {
                        builderObject,
                };
                // The receiver is the Class object, which invoke ignores for a static method. An
                // exception thrown by the helper is unwrapped below.
                return (List<T>)m.invoke(c, parameters);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Whatever the lookup, invoke or the helper throws is rethrown unchanged through the
            // generic helper.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T)e;
    }
}
