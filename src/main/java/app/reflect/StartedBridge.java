/*
 * Reports whether target is started by calling the no-argument isStarted method through a cached
 * reflective Method. The class is loaded and the Method is found and made accessible on the first
 * call, then reused. The boxed Boolean result is unboxed before it is returned, and failures leave
 * through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads isStarted() from a CyclicBufferAppender instance reflectively.
 */
public class StartedBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    /**
     * The throws clause is only what callers see. Every throwable caught below is rethrown
     * unchanged through sneakyThrow, whatever its type.
     */
    public static boolean isStarted(Object target) throws NoSuchMethodException {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // cachedMethod is set only after setAccessible, so a non-null value can be invoked
            // directly.
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[]{
                    };
                    // The primitive boolean.class matches a method declared to return boolean.
                    Class<Boolean> returnType = boolean.class;
                    clazz = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.read.CyclicBufferAppender");
                    method = ReflectUtil.findMethod(clazz, "isStarted", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke boxes the primitive result into a Boolean, which is unboxed here. A null
                // target makes invoke throw NullPointerException.
                return ((Boolean)method.invoke(target)).booleanValue();
            } catch (InvocationTargetException e) {
                // Rethrows the exception that isStarted itself threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
