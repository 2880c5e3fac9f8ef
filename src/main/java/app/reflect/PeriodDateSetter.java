/*
 * Calls setDateInCurrentPeriod(Date) on an object of the class looked up by name, through
 * reflection. The first call resolves the class and Method and caches them in static fields for
 * later calls. Exceptions from the lookup or the call reach the caller unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PeriodDateSetter {
    private static Class targetClass;
    /**
     * Null until the first successful lookup, so a failed lookup is retried next time.
     */
    private static Method targetMethod;

    public static void setDateInCurrentPeriod(Object instance, Object date) {
        try {
            Class foundClass = PeriodDateSetter.targetClass;
            Method foundMethod = PeriodDateSetter.targetMethod;
            if (foundMethod == null) {
                Class[] paramTypes;
                Class returnType;
                try {
                    // The single parameter type is Date, so the lookup targets that overload.
                    paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.util.Date") };
                    returnType = void.class;
                    foundClass = PeriodDateSetter.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.d9oYa8");
                    foundMethod = ReflectUtil.findMethod(foundClass, "setDateInCurrentPeriod", paramTypes, returnType);
                    foundMethod.setAccessible(true);
                    PeriodDateSetter.targetMethod = foundMethod;
                }
                catch (ClassNotFoundException exn) {
                    throw new NoClassDefFoundError(exn.getMessage());
                }
            }
            try {
                // date must be a java.util.Date or null, or invoke throws
                // IllegalArgumentException.
                foundMethod.invoke(instance, date);
                return;
            }
            catch (InvocationTargetException exn) {
                // Unwraps the target's exception so the caller sees it directly.
                throw exn.getCause();
            }
            catch (IllegalAccessException exn) {
                throw exn.getCause();
            }
        }
        catch (Throwable exn) {
            throw PeriodDateSetter.<RuntimeException>rethrow(exn);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exn) throws T {
        throw (T) exn;
    }
}
