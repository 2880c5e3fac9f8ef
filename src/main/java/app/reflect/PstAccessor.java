/*
 * Returns the pre-serialization transformer of a ServerSocketAppenderBase by calling its getPST
 * method reflectively and casting the result. The class and the PreSerializationTransformer return
 * type are loaded by name on the first call, and the matched Method is cached for reuse.
 * Exceptions from getPST are unwrapped, and every caught throwable leaves through rethrow.
 */
package app.reflect;

import ch.qos.logback.core.spi.PreSerializationTransformer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PstAccessor {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Returns getPST() of instance as PreSerializationTransformer. The accessor is named getPst, but the name looked up
     * is getPST.
     */
    public static PreSerializationTransformer getPst(Object instance) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{};
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.PreSerializationTransformer");
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.ServerSocketAppenderBase");
                    cachedClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "getPST", parameterTypes, returnType);
                    // Required for invoke to work when getPST is not public.
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (PreSerializationTransformer)method.invoke(instance);
            } catch (InvocationTargetException e) {
                // Unwraps so callers see what getPST threw, not an InvocationTargetException.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure turns this cast into a no-op, so the original throwable is thrown with
        // its own type.
        throw (T) thrown;
    }
} // end PstAccessor
