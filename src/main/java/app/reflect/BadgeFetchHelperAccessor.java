/*
 * Calls getEntrywayBadgeCountForHome, which takes a List and returns an int, on a class that is
 * loaded by name. The Method is resolved once and then reused from static fields. The lookup
 * matches name, parameter types and return type, and the Method is made accessible before it is
 * cached, so later calls skip the lookup. Every failure, checked or not, leaves through
 * sneakyThrow, so the public method declares nothing beyond NoSuchMethodException.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BadgeFetchHelperAccessor {
    /**
     * Assigned during the first lookup and passed to invoke as the target object on every call.
     */
    private static java.lang.Class cachedClass;
    /**
     * Stays null until a lookup fully succeeds, and only then is a Method stored here.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static int getEntrywayBadgeCountForHome(java.lang.Object receiver) throws java.lang.NoSuchMethodException {
        try {
            // Both statics are read into locals once, so the null test on method and the caching
            // step later in this call agree with each other.
            java.lang.Class clazz = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            java.lang.reflect.Method resolved;
            try {
                resolved = method == null
                        ? ReflectUtil.findMethod(
                                cachedClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.repository.converter.BadgeFetchHelperKt"),
                                "getEntrywayBadgeCountForHome",
                                new java.lang.Class[]{FunctionDelegateComparator.classForName("java.util.List")},
                                int.class)
                        : method;
            } catch (java.lang.ClassNotFoundException classNotFoundException) {
                // A missing class, whether the owner or the List parameter type, becomes a
                // NoClassDefFoundError with the same message. cachedMethod stays null, so the next
                // call retries the lookup.
                throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
            }
            if (method == null) {
                resolved.setAccessible(true);
                cachedMethod = resolved;
            }
            try {
                // Here receiver is the single List argument, not the target; clazz is the target,
                // which Method.invoke ignores if the resolved method is static. The boxed Integer
                // result is unboxed by the cast.
                return (int) resolved.invoke(clazz, receiver);
            } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
                // Unwrapping hands callers the exception the target method itself threw, not the
                // reflection wrapper.
                throw invocationTargetException.getCause();
            } catch (java.lang.IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (java.lang.Throwable undeclared) {
            // Anything thrown above, including an unwrapped cause, passes out unchanged. T is
            // inferred as RuntimeException here, so checked exceptions need no throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
