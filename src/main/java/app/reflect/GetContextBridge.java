package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class GetContextBridge {

    private static Method cachedMethod;

    private static Class cachedClass;

    /**
     * A null context from getContext is returned as null. The cast to Context fails with
     * ClassCastException if the class seen here differs from the one loaded through classForName.
     */
    public static Context getContext(Object statusListener) {
        try {
            Class clazz = cachedClass;
            // Without synchronization, two first calls may both look up and store the Method.
            // Later calls reuse whichever one was written.
            java.lang.reflect.Method m = cachedMethod;
            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.bAFgX0.nkiYN2");
                    cachedClass = clazz;
                    m = ReflectUtil.findMethod(clazz, "getContext", new Class[]{}, FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.exMpT5"));
                    m.setAccessible(true);
                    cachedMethod = m;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                return (Context) m.invoke(statusListener);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
