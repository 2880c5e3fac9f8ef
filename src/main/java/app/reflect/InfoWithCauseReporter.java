/*
 * Forwards a message and a throwable to the two-argument addInfo of ContextAwareBase by
 * reflection; the Method is found once, cached in static fields, and any failure is rethrown as
 * the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective bridge to the two-argument addInfo(String,Throwable) on ContextAwareBase. It caches the Method
 * after the first lookup.
 */
public class InfoWithCauseReporter {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * addInfo(String,Throwable):void
     *
     */
    public static void reportInfoWithCause(Object logger, Object message, Object cause) throws NoSuchMethodException {
        try {
            Class clazz = null;
            Method method = null;

            clazz = targetClass;
            method = targetMethod;

            if (method == null) {
                try {
                    // Both parameter classes are loaded by name, so the lookup targets
                    // addInfo(String, Throwable) rather than the one-argument overload.
                    Class[] paramTypes = new Class[] {
                            FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")
                    };
                    Class returnType = void.class;
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAwareBase");
                    method = ReflectUtil.findMethod(clazz, "addInfo", paramTypes, returnType);
                    method.setAccessible(true);
                    // Stored only after setAccessible succeeds, so an exception during lookup
                    // leaves the cache null and the lookup runs again next time.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // cause may be null; arguments that are not a String and a Throwable make invoke
                // throw IllegalArgumentException, which propagates unchanged.
                method.invoke(logger, message, cause);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without it having to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves as is, checked exceptions included.
        throw (T) thrown;
    }
}
