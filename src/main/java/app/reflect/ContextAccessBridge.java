/*
 * Resolves yVTra2 and its getContext method, whose return type is exMpT5, once and keeps the
 * Method in static fields for reuse. Each call then invokes it on the target and narrows the
 * result with a cast. Every failure, not only the declared NoSuchMethodException, escapes through
 * rethrow without being wrapped.
 */
package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls getContext on a yVTra2 target and returns the result as Context. A null result is returned
 * as null.
 */
public class ContextAccessBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static Context getContext(Object target) throws NoSuchMethodException {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The lookup expects getContext to return exMpT5, yet the result is cast to
                    // logback's Context. A returned object that is not a Context fails with
                    // ClassCastException, which the outer catch forwards.
                    Class returnType = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.exMpT5");
                    cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.mD4FN1.yVTra2");
                    method = ReflectUtil.findMethod(cachedClass,  "getContext",  new Class[] {}, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException exc) {
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                return (Context) method.invoke(target); 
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
