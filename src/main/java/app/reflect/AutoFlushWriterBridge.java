/*
 * Creates an AutoFlushingObjectWriter by calling newAutoFlushingObjectWriter(OutputStream)
 * reflectively on a receiver passed as Object. Only the first call loads the three classes by
 * name, finds the Method, makes it accessible and stores it in a static field; later calls go
 * straight to invoke. Exceptions thrown by the target reach the caller unwrapped, and checked ones
 * escape without being declared.
 */
package app.reflect;

import ch.qos.logback.core.net.AutoFlushingObjectWriter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls newAutoFlushingObjectWriter on an ObjectWriterFactory receiver by reflection. The Method is resolved
 * once and reused.
 */
public class AutoFlushWriterBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static AutoFlushingObjectWriter newAutoFlushingWriter(Object receiver, Object out) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.io.OutputStream")};
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.AutoFlushingObjectWriter");
                    Class ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ObjectWriterFactory");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "newAutoFlushingObjectWriter", parameterTypes, returnType);
                    method.setAccessible(true);
                    // The Method is stored only after setAccessible has run, so a failed lookup
                    // leaves the field null and the next call tries again.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    // ClassNotFoundException is checked, so it becomes an Error with the same
                    // message, which the outer catch passes on as is.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // out must be an OutputStream or null, or invoke throws IllegalArgumentException.
                return (AutoFlushingObjectWriter) method.invoke(receiver, out);
            } catch (InvocationTargetException e) {
                // getCause is the exception the target itself threw, so callers see it instead of
                // the reflection wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
