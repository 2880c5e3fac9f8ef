package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls ahb8J2.setClientState with a qetLr4 by reflection; the Method is cached after the first
 * lookup.
 */
public class ClientStateBridge {
    // Bridge for ahb8J2.setClientState(qetLr4)
    private static Class targetClass;
    private static Method targetMethod;

    public static void setClientState(Object instance, Object arg) {
        Class clazz = targetClass;
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    // Here qetLr4 is the parameter type, not the target; the target is ahb8J2.
                    Class<?> stateClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.qetLr4");
                    clazz = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.ahb8J2");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "setClientState", new Class<?>[]{stateClass}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    // A missing class surfaces as NoClassDefFoundError, which rethrow passes on
                    // unchanged.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                method.invoke(instance, arg);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
