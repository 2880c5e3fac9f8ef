package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static bridge to the single-String overload of addError. PropertySetterThrowableErrorAdder resolves the
 * two-argument overload of the same name, and the args array is what selects between them.
 */
public class PropertySetterErrorAdder {

    private static Class targetClass;
    private static Method cachedMethod;

    public static void addError(final Object object, final Object error) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            // Resolve the target method on first use and cache it
            if (method == null) {
                try {
                    final Class[] args = { FunctionDelegateComparator.classForName("java.lang.String") };
                    final Class returnType = Void.TYPE;
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"), "addError", args, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // error must be a String at runtime, or invoke throws IllegalArgumentException,
                // which reaches the caller unwrapped. The target is void, so invoke's null result
                // is dropped.
                method.invoke(object, error);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
