/*
 * Calls the no-argument cancelScheduledTasks method of Logback's LoggerContext on the given object
 * by reflection. The Method is found on first use, made accessible and cached in a static field.
 * Any throwable, checked or not, leaves without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CancelScheduledTasksBridge {
    private static Class loadedClass;

    private static Method loadedMethod;

    static
    public void cancelScheduledTasks(Object scheduler) {
        try {
            Class cls = loadedClass;
            Method method = loadedMethod;
            if (method == null) {
                try {
                    // An empty parameter array and a Void.TYPE return select the zero-argument
                    // void method.
                    method = ReflectUtil.findMethod(
                        (loadedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext")),
                        "cancelScheduledTasks",
                        new Class[0],
                        Void.TYPE
                    );
                    method.setAccessible(true);
                    loadedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // scheduler must be a LoggerContext instance. Any other type makes invoke throw
                // IllegalArgumentException, which the outer catch passes on through rethrow.
                method.invoke(scheduler);
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
