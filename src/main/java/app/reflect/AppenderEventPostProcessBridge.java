/*
 * Passes one event object to the void postProcessEvent method of class c5k8p0 on a given target
 * through reflection. The parameter type lEgh21 and the owning class are resolved on the first
 * call, and the Method found is cached for every later call. Exceptions from the callee are
 * unwrapped and rethrown undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AppenderEventPostProcessBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static void postProcessEvent(Object target, Object par1) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The lookup is keyed by name, this one-entry parameter list and a void return
                    // type, so the argument class has to be loaded first.
                    Class[] parameterTypes = { FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21") };
                    cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.mD4FN1.c5k8p0");
                    method = ReflectUtil.findMethod(cachedClass,  "postProcessEvent",  parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException exc) {
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                // par1 is passed on as is. If it is not an lEgh21, invoke throws
                // IllegalArgumentException, which the outer catch passes on.
                method.invoke(target, par1); 
                return;
            } catch (IllegalAccessException e) {
                throw (e.getCause());
            } catch (InvocationTargetException e) {
                throw (e.getCause());
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
