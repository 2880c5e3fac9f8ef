/*
 * Attaches a Tag to a DataItem by calling DataItem.setTag through reflection; setTag takes a Tag
 * and returns void. The Method is resolved from DataItem on first use, made accessible and cached,
 * then invoked on the given item.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SetTagBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void setTag(Object dataItem, Object tagValue) {
        try {
            final Class<?> cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class<?>[] params = {(Class<?>) FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.Tag")};
                    // void.class is the expected return type, matching a method that returns
                    // nothing.
                    Class<Void> ret = void.class;
                    Method m = ReflectUtil.findMethod(
                            cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem"),
                            "setTag",
                            params,
                            ret);
                    m.setAccessible(true);
                    method = cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke returns null for a void method, so its result is ignored. A null dataItem
                // makes invoke throw NullPointerException.
                method.invoke(dataItem, tagValue);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // Whatever was thrown, whether a lookup failure, a reflection error or setTag's own
            // exception, leaves here unchecked with its original type.
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable unchecked, so callers need not declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
