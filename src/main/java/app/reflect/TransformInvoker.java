/*
 * Calls a no-argument transform method on a given object and returns its String result. The Method
 * is matched on first use by name, an empty parameter list and a String return type, then made
 * accessible and cached in static fields. Exceptions raised inside the target are unwrapped and
 * rethrown unchanged through rethrow, checked ones included.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflected invocation of {@code transform()}, which returns a String.
 */
public class TransformInvoker {

    private static Method cachedMethod = null;
    private static Class targetClass = null;

    public static String callTransform(Object classes1) {
        try {
            Class targetClass1 = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                // findMethod receives the return type too, so only a transform declared to return
                // String is matched.
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.NodeToStringTransformer"), "transform", parameterTypes, returnType);
                method.setAccessible(true);
                // The Method is stored after setAccessible, so a failed lookup leaves the cache
                // null for a retry.
                cachedMethod = method;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                
            }
            try {
                Object[] parameters = new Object[0];
                // A null classes1 makes invoke throw NullPointerException for an instance method,
                // and a receiver of the wrong type makes it throw IllegalArgumentException.
                return (String) method.invoke(classes1, parameters);
            }
            catch (InvocationTargetException e) {
                throw e.getCause();
            }
            catch (IllegalAccessException e) {
                throw e.getCause();
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast performs no runtime check, so the throwable propagates unchanged.
        throw (T) thrown;
    }

}
