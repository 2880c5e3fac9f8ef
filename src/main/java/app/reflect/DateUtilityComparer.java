/*
 * Calls DateUtility.compareTime with two hour-and-minute pairs and returns its int result,
 * reaching the method by reflection. The class and Method are looked up on first use and cached in
 * static fields; the class is cached too because each invoke passes it. Errors leave through
 * rethrow as unchecked throws even though the signature declares only NoSuchMethodException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DateUtilityComparer {

    private static Class targetClass;
    private static Method targetMethod;

    public static int compareTime(int hoursOfDayOne, int minutesOfHourOne, int hoursOfDayTwo, int minutesOfHourTwo) throws NoSuchMethodException {
        try {
            Class targetClz = targetClass;
            Method targetMeth = targetMethod;

            if (targetMeth == null) {
                try{
                    // Four primitive int parameters, in the order hour one, minute one, hour two,
                    // minute two; the lookup also requires an int return type.
                    Class[] argumentClasses = new Class[]{
                            Integer.TYPE,
                            Integer.TYPE,
                            Integer.TYPE,
                            Integer.TYPE
                    };

                    Class returnedClass = Integer.TYPE;

                    targetClz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");
                    targetClass = targetClz;
                    targetMeth = ReflectUtil.findMethod(targetClz, "compareTime", argumentClasses, returnedClass);

                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke treats targetClass as the receiver, which it ignores when the resolved
                // method is static; the four ints are boxed for the call and the Integer result is
                // unboxed by the cast.
                return (int)targetMeth.invoke(targetClass, hoursOfDayOne, minutesOfHourOne, hoursOfDayTwo, minutesOfHourTwo);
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
