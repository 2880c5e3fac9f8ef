/*
 * Passes one lEgh21 event to the void postProcessEvent method of a wiAnU7 target through
 * reflection, the same as AppenderEventPostProcessBridge does for c5k8p0. The first call resolves
 * the parameter and owner classes and caches the Method found. Later calls go straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EventPostProcessBridge2 {
    private static Class cachedClass;
    /**
     * Shared by all calls. It is written only after setAccessible has succeeded, so a non-null
     * value is ready to invoke.
     */
    private static Method cachedMethod;
    public static void postProcessEvent(Object target, Object par1) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = { FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21") };
                    cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.mD4FN1.wiAnU7");
                    method = ReflectUtil.findMethod(cachedClass,  "postProcessEvent",  parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException exc) {
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                method.invoke(target, par1); 
                return;
            } catch (IllegalAccessException e) {
                throw (e.getCause());
            } catch (InvocationTargetException e) {
                throw (e.getCause());
            }
        } catch (Throwable thrown) {
            // Checked exceptions, including those from the callee, leave through rethrow, so
            // postProcessEvent needs no throws clause.
            throw rethrow(thrown);
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
