/*
 * Checks through reflection whether a time period has elapsed since a start time, by calling
 * DateUtility.getTimePeriodElapsed(long, long). The target class and Method are resolved on the
 * first call and stored in static fields for reuse. Exceptions raised by the target are unwrapped,
 * and all failures leave unchecked through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DateUtilityTimePeriodChecker {

    private static Class targetClass;
    private static Method targetMethod;

    public static boolean getTimePeriodElapsed(Object startTimeInMillis, Object timePeriodToReport) {
        try {
            Class targetClz = targetClass;
            Method targetMeth = targetMethod;

            if (targetMeth == null) {
                try{
                    // Both parameters are primitive long, so the Object arguments must unbox to a
                    // numeric value: a Long works, while null or a String makes invoke throw.
                    Class[] argumentClasses = new Class[]{
                            Long.TYPE,
                            Long.TYPE
                    };

                    Class returnedClass = Boolean.TYPE;

                    targetClz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");
                    targetClass = targetClz;
                    targetMeth = ReflectUtil.findMethod(targetClz, "getTimePeriodElapsed", argumentClasses, returnedClass);

                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // targetClass fills the receiver slot, which invoke ignores for a static method;
                // the cast unboxes the Boolean result.
                return (boolean)targetMeth.invoke(targetClass, startTimeInMillis, timePeriodToReport);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
