/*
 * Sets the event offset on a logback FindIncludeAction by calling setEventOffset(int) through
 * reflection. The Method is looked up once and cached in the static fields. Each call boxes the
 * int for Method.invoke, which unboxes it again for the int parameter.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EventOffsetBridge {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * Calls setEventOffset(int) on the given target through reflection, caching the looked-up method.
     */
    public static void setEventOffset(Object target, int offset) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // int.class needs no class loading, so only this target name can raise the
                    // ClassNotFoundException turned into NoClassDefFoundError below.
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.action.FindIncludeAction");
                    method = ReflectUtil.findMethod(clazz,
                            "setEventOffset",
                            new Class[] {int.class}, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // offset is autoboxed: 3 becomes Integer 3 and arrives at setEventOffset as int 3.
                method.invoke(target, offset);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Rethrows lookup errors and exceptions from setEventOffset alike, without wrapping
            // them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
