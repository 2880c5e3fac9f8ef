package app.reflect;

import ch.qos.logback.classic.Level;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LevelToLevelConverter {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * Calls toLevel(int) on the same class it returns. targetClass and the return type are loaded
     * from one name.
     */
    public static Level toLevel(final int xValue) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            // Resolve the target method on first use and cache it
            if (method == null) {
                try {
                    final Class[] args = { Integer.TYPE };
                    final Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level");
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level"), "toLevel", args, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // xValue is boxed into an Integer here. invoke unboxes it to match the int
                // parameter declared as Integer.TYPE.
                final Object[] arguments = { xValue };
                // targetClass is passed as the receiver; Method.invoke ignores the receiver when
                // toLevel is static.
                return (Level) method.invoke(LevelToLevelConverter.targetClass, arguments);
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
