/*
 * Fetches the top padding of a circular image view through a reflectively invoked getPaddingTop,
 * using a lazy lookup and static caching. Exceptions from the view method are unwrapped and, like
 * lookup failures, rethrown without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CircleImagePaddingTopGetter {
    private static Method targetMethod;
    /**
     * Assigned before the method lookup, so it can be non-null while targetMethod is still null.
     */
    private static Class targetClass;

    public static int getPaddingTop(Object receiver) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.CircleImageView");
                    targetClass = loadedClass;
                    Method foundMethod = ReflectUtil.findMethod(loadedClass, "getPaddingTop", new Class[0], Integer.TYPE);
                    method = foundMethod;
                    foundMethod.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // A checked exception thrown by getPaddingTop itself leaves through getCause and
                // rethrow, not as InvocationTargetException.
                return ((Integer) method.invoke(receiver)).intValue();
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException re) {
                throw re.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
