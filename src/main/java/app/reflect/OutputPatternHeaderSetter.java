/*
 * Calls the Logback PatternLayout setter setOutputPatternAsHeader(boolean) by reflection on the
 * receiver the caller passes in. The method is resolved once, with a primitive boolean parameter
 * and a void return, then cached. Any failure is rethrown unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Reflective call of setOutputPatternAsHeader(boolean); the method is looked up once and cached.
public class OutputPatternHeaderSetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static void setOutputPatternAsHeader(Object receiver, boolean outputPatternAsHeader) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?>[] parameterTypes = new Class[1];
                    // Uses boolean.class rather than Boolean.class because reflection treats the
                    // primitive parameter type of the setter as distinct from its wrapper.
                    parameterTypes[0] = boolean.class;
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.PatternLayout");

                    method = ReflectUtil.findMethod(targetClass, "setOutputPatternAsHeader", parameterTypes, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The boolean is autoboxed for invoke and unboxed again by reflection to match the
                // primitive parameter; a receiver that is not a PatternLayout makes invoke throw
                // IllegalArgumentException.
                method.invoke(receiver, outputPatternAsHeader);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
