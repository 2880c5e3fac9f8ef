/*
 * Reflectively runs a no-argument, void start method on the passed object, looking the Method up
 * on the first call and keeping it in static fields afterwards.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EncoderStarter {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * start():void
     *
     */
    public static void startEncoder(Object abstractAppender2) throws Throwable {
        Class clazz = null;
        Method method = null;

        clazz = targetClass;
        method = targetMethod;

        // The lookup runs while targetMethod is null; it is stored only after setAccessible
        // succeeds, so any failure leaves the cache empty for a retry.
        if (method == null) {
            try {
                Class[] paramTypes = new Class[] { };
                Class returnType = void.class;
                clazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.l4ZfG1");
                method = ReflectUtil.findMethod(clazz, "start", paramTypes, returnType);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            method.invoke(abstractAppender2);
        } catch (InvocationTargetException e) {
            // Rethrows the cause so an exception from start reaches callers unwrapped rather than
            // as InvocationTargetException.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
