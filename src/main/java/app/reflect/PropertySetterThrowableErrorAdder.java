package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static bridge to the (String, Throwable) overload of addError. The args array, not the name,
 * selects it over the single-String overload used by PropertySetterErrorAdder.
 */
public class PropertySetterThrowableErrorAdder {

    private static Class targetClass;
    private static Method cachedMethod;

    public static void addErrorWithCause(final Object object, final Object error, final Object throwable) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            // Resolve the target method on first use and cache it
            if (method == null) {
                try {
                    final Class[] args = { FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable") };
                    final Class returnType = Void.TYPE;
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"), "addError", args, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // throwable must be a Throwable at runtime, or invoke fails with
                // IllegalArgumentException. The void target makes invoke return null, which is
                // ignored.
                method.invoke(object, error, throwable);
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
