/*
 * Forwards a ContextAwareBase to a RollingCalendar method by reflection. Failures from the class
 * lookup, the method lookup or the call are rethrown to the caller unchecked. The lookup runs only
 * while the cached Method is null, so once it succeeds later calls go straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls printPeriodicity(ContextAwareBase) on an RollingCalendar instance by reflection, caching the Method after the
 * first lookup.
 */
public class PeriodicityPrinter {
    private static Class targetClass;
    /**
     * Written only after setAccessible succeeds, so a half-finished lookup is never cached.
     */
    private static Method targetMethod;

    public static void printPeriodicity(Object instance, Object roller) {
        try {
            Class foundClass = PeriodicityPrinter.targetClass;
            Method foundMethod = PeriodicityPrinter.targetMethod;
            if (foundMethod == null) {
                Class[] paramTypes;
                Class returnType;
                try {
                    // The parameter type is ContextAwareBase, so the argument may be any subclass
                    // of it.
                    paramTypes = new Class[] { FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAwareBase") };
                    returnType = void.class;
                    foundClass = PeriodicityPrinter.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.RollingCalendar");
                    foundMethod = ReflectUtil.findMethod(foundClass, "printPeriodicity", paramTypes, returnType);
                    foundMethod.setAccessible(true);
                    PeriodicityPrinter.targetMethod = foundMethod;
                }
                catch (ClassNotFoundException exn) {
                    // A missing class is reported as NoClassDefFoundError instead of a checked
                    // exception.
                    throw new NoClassDefFoundError(exn.getMessage());
                }
            }
            try {
                // roller must be a ContextAwareBase or null, otherwise invoke throws
                // IllegalArgumentException.
                foundMethod.invoke(instance, roller);
                return;
            }
            catch (InvocationTargetException exn) {
                // Throws printPeriodicity's own exception in place of the wrapper.
                throw exn.getCause();
            }
            catch (IllegalAccessException exn) {
                throw exn.getCause();
            }
        }
        catch (Throwable exn) {
            // rethrow never returns; the throw keyword only ends the method for the compiler.
            throw PeriodicityPrinter.<RuntimeException>rethrow(exn);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exn) throws T {
        throw (T) exn;
    }
}
