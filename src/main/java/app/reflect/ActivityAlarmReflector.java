/*
 * Calls isActivityAlarmEnabled, which takes a SenseDevice and returns boolean, on a class loaded
 * by name at run time. The first call resolves the Method through ReflectUtil and caches it in
 * static fields for later calls. Exceptions from the target arrive unwrapped, and a missing class
 * is reported as NoClassDefFoundError carrying the original message.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ActivityAlarmReflector {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean isActivityAlarmEnabled(Object targetObject) throws NoSuchMethodException {
        try {
            Method method = targetMethod;
            // Resolve the target method once
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.sense_device_utilities.DeviceSupportedFeatureUtilityKt");
                    method = ReflectUtil.findMethod(
                            targetClass,
                            "isActivityAlarmEnabled",
                            new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice")},
                            boolean.class
                    );
                    method.setAccessible(true);
                    // Cached only after setAccessible succeeds, so a failed lookup leaves it null
                    // and the next call retries.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError classNotFoundError = new NoClassDefFoundError(e.getMessage());
                    throw classNotFoundError;
                }
            }

            try {
                // The class object is passed as receiver, which Method.invoke ignores for a static
                // method; the boxed Boolean result is unboxed by the cast.
                return (boolean) method.invoke(targetClass, targetObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Erasure makes this cast check nothing, so the throwable keeps its own type and stack
        // trace; the return type only lets callers write throw.
        throw (T) throwable;
    }
}
