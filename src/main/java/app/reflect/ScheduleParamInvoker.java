/*
 * Reads the disabled value of a schedule parameter by calling its no-argument getDisabled method
 * through reflection and returning it as an int. The first call finds the ScheduleParam class by
 * name, matches getDisabled by an empty parameter list and an int return, makes it accessible and
 * caches it in a static field. Later calls only invoke the cached Method, and failures are
 * rethrown unchanged through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ScheduleParamInvoker {
    /**
     * ScheduleParam class found on the first successful lookup.
     */
    private static Class loadedClass;
    private static Method cachedMethod;

    public static int getScheduleDisabled(Object scheduleParam) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] params = new Class[0];
                    // Integer.TYPE is primitive int, so a getter that returns a boxed Integer
                    // would not match.
                    Class returnType = Integer.TYPE;
                    Class classScheduleParam = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.ScheduleParam");
                    loadedClass = classScheduleParam;
                    method = ReflectUtil.findMethod(classScheduleParam, "getDisabled", params, returnType);
                    method.setAccessible(true);
                    // Stays null until a lookup succeeds, after which every call reuses it.
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                    throw noClassDefFoundError;
                }
            }
            try {
                // invoke boxes the int result into a non-null Integer, so intValue returns exactly
                // the value the getter produced.
                return ((Integer) method.invoke(scheduleParam)).intValue();
            } catch (InvocationTargetException e) {
                // Unwraps the exception thrown by getDisabled itself.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // Rethrows any failure unchanged while the method declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
