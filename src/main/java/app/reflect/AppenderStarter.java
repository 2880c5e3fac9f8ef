/*
 * Invokes a no-argument, void start method reflectively on the given object, resolving the Method
 * once and caching it in static fields so later calls skip the lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AppenderStarter {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * start():void
     *
     */
    public static void startAppender(Object abstractAppender) throws Throwable {
        Class clazz = null;
        Method method = null;

        clazz = targetClass;
        method = targetMethod;

        // A null cache means no lookup has succeeded yet; targetMethod is set only after
        // setAccessible returns, so a failed lookup is retried on the next call.
        if (method == null) {
            try {
                Class[] paramTypes = new Class[] { };
                Class returnType = void.class;
                clazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.ckwJ86");
                method = ReflectUtil.findMethod(clazz, "start", paramTypes, returnType);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            method.invoke(abstractAppender);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so callers see the exception that start itself threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
