/*
 * Answers whether twenty-four hours have passed for a given long time by delegating to the
 * isTwentyFourHourPassed(long) method of a date utility class resolved by name. The comparison
 * lives entirely in the target; this class only finds, caches and invokes that method. A boolean
 * comes back, and any throwable is rethrown undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls DateUtility.isTwentyFourHourPassed(long) through reflection. */
public class DateUtilityTwentyFourHourChecker {

    private static Method cachedMethod;
    private static Class targetClass;


    public static boolean isTwentyFourHourPassed(long time) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (null == method) {
                Class targetClass;
                Class returnType;
                try {
                    // The single primitive long parameter must match exactly, so this uses
                    // Long.TYPE rather than Long.class.
                    Class[] parameterTypes = new Class[]{Long.TYPE};
                    // Boolean.TYPE requires a method returning primitive boolean.
                    returnType = Boolean.TYPE;
                    DateUtilityTwentyFourHourChecker.targetClass = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");
                    method = ReflectUtil.findMethod(targetClass, "isTwentyFourHourPassed", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // time is boxed to Long for the array and unboxed by invoke. The boxed Boolean
                // result is cast and then unboxed on return.
                return (Boolean) method.invoke(DateUtilityTwentyFourHourChecker.targetClass, new Object[]{time});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
