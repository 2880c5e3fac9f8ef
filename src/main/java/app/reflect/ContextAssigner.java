package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective bridge to setContext on f2RGB1, cached after the first successful lookup.
 */
public class ContextAssigner {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void setContext(Object instance, Object arg) {
        try {
        Class clazz = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // The parameter type exMpT5 is resolved by name like the target. If it is absent,
                // the same NoClassDefFoundError results.
                Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.exMpT5") };
                Class resultType = void.class;
                clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.gPOQA3.f2RGB1");
                method = ReflectUtil.findMethod(clazz, "setContext", paramTypes, resultType);
                method.setAccessible(true);

                targetClass = clazz;
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFound) {
                throw new NoClassDefFoundError(classNotFound.getMessage());
            }
        }
        try {
            // arg must be an exMpT5 or null, and instance must be an f2RGB1. Otherwise invoke
            // throws IllegalArgumentException.
            method.invoke(instance, arg);
        } catch (InvocationTargetException invocationTarget) {
            throw invocationTarget.getCause();
        } catch (IllegalAccessException illegalAccess) {
            throw illegalAccess.getCause();
        }

        } catch (Throwable t) { throw sneakyThrow(t); }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static<T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
