/*
 * Returns the long result of the no-argument getCurrentTime method of a date utility class
 * resolved by name. The first call finds the method by name, an empty parameter list and a
 * primitive long return type, makes it accessible and caches it with the class. Later calls only
 * invoke it. Failures reach callers unchecked through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls DateUtility.getCurrentTime() through reflection. */
public class DateUtilityCurrentTimeGetter {

    private static Method cachedMethod;
    private static Class targetClass;


    public static long getCurrentTime() {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (null == method) {
                Class returnType;
                Class targetClass;

                try {
                    Class[] parameterTypes = new Class[0];
                    // Long.TYPE is the Class for primitive long, not java.lang.Long, so a method
                    // returning the boxed type would not match.
                    returnType = Long.TYPE;
                    DateUtilityCurrentTimeGetter.targetClass = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");
                    method = ReflectUtil.findMethod(targetClass, "getCurrentTime", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Reflection boxes the primitive result into a Long, which is cast here and then
                // unboxed to the long return value.
                return (Long) method.invoke(DateUtilityCurrentTimeGetter.targetClass, new Object[0]);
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
