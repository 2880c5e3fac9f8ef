/*
 * Invokes an int-argument decode method on a receiver through reflection and returns the value as
 * a CBOR Tag. The declaring class and the expected return class both come from
 * FunctionDelegateComparator.classForName. The resolved Method is made accessible and cached.
 */
package app.reflect;

import co.nstant.in.cbor.model.Tag;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IndexedDecodeBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static Tag decodeIndexed(Object receiver, int index) {
        try {
            final Class<?> cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class<?>[] params = {int.class};
                    Class<Tag> ret = (Class<Tag>) FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.eZg3F7");
                    Method m = ReflectUtil.findMethod(
                            cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.xyCta2.sFe8G7"),
                            "decode",
                            params,
                            ret);
                    m.setAccessible(true);
                    // The local variable and the static field receive the same Method, so this
                    // call and every later one use it without a second lookup.
                    method = cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A receiver that is not an instance of the declaring class makes invoke throw
                // IllegalArgumentException.
                return (Tag) method.invoke(receiver, index);
            } catch (InvocationTargetException e) {
                // Exceptions thrown by decode itself are unwrapped from InvocationTargetException,
                // so callers see the original exception type.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable unchecked, so callers need not declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
