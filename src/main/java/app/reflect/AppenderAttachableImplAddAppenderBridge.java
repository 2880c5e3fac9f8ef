package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AppenderAttachableImplAddAppenderBridge {

    private static Method cachedMethod;

    private static Class cachedClass;

    /**
     * appender must be an instance of Appender, the parameter type fixed by the lookup. A null
     * appender is passed through to addAppender.
     */
    public static void addAppender(Object userImpl, Object appender) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method m = cachedMethod;
            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.AppenderAttachableImpl");
                    cachedClass = clazz;
                    // The parameter class is loaded by name, like the target, so neither is
                    // referenced statically here.
                    m = ReflectUtil.findMethod(clazz, "addAppender", new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.Appender")}, Void.TYPE);
                    m.setAccessible(true);
                    cachedMethod = m;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                m.invoke(userImpl, appender);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Whatever addAppender throws, checked or unchecked, leaves unchanged through rethrow.
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
