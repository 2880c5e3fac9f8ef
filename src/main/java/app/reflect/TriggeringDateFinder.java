/*
 * Returns the Date that a RollingCalendar computes for a given date, through reflection. The first
 * call stores the class and Method in static fields, and while the Method field is null the lookup
 * runs again, so a failed lookup is retried. Lookup and call failures are rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getNextTriggeringDate(Date) on an RollingCalendar instance by reflection, so instance must be an
 * RollingCalendar.
 */
public class TriggeringDateFinder {
    private static Class targetClass;
    /**
     * Set only after setAccessible succeeds, so it is never left half-prepared.
     */
    private static Method targetMethod;

    public static Date nextTriggeringDate(Object instance, Object date) {
        try {
            Class foundClass = TriggeringDateFinder.targetClass;
            Method foundMethod = TriggeringDateFinder.targetMethod;
            if (foundMethod == null) {
                Class[] paramTypes;
                Class returnType;
                try {
                    // The Date parameter type picks the getNextTriggeringDate(Date) overload.
                    paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.util.Date") };
                    returnType = FunctionDelegateComparator.classForName("java.util.Date");
                    // RollingCalendar is resolved once, and the Method is cached for later calls.
                    foundClass = TriggeringDateFinder.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.RollingCalendar");
                    foundMethod = ReflectUtil.findMethod(foundClass, "getNextTriggeringDate", paramTypes, returnType);
                    foundMethod.setAccessible(true);
                    TriggeringDateFinder.targetMethod = foundMethod;
                }
                catch (ClassNotFoundException exn) {
                    // A missing class surfaces as NoClassDefFoundError.
                    throw new NoClassDefFoundError(exn.getMessage());
                }
            }
            try {
                // date must be a Date or null, otherwise invoke throws IllegalArgumentException; a
                // null result is returned as null.
                return (Date) foundMethod.invoke(instance, date);
            }
            catch (InvocationTargetException exn) {
                throw exn.getCause();
            }
            catch (IllegalAccessException exn) {
                throw exn.getCause();
            }
        }
        catch (Throwable exn) {
            // Covers NoClassDefFoundError and the unwrapped causes too, throwing each one
            // unchanged.
            throw TriggeringDateFinder.<RuntimeException>rethrow(exn);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exn) throws T {
        throw (T) exn;
    }
}
