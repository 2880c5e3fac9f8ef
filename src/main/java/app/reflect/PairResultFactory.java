/*
 * Constructs a PropertyEventImpl through a four-argument constructor on a class loaded by name;
 * its parameters are a class loaded by name, two Strings and an array of androidx Pair. The
 * constructor is cached after the first lookup. This class declares throws Throwable and lets
 * exceptions propagate directly instead of rethrowing them through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.analytics.PropertyEventImpl;

import app.loader.FunctionDelegateComparator;

public class PairResultFactory {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static PropertyEventImpl createPairResult(Object eventType, Object firstString, Object secondString, Object pairs) throws Throwable {
        Constructor constructor = targetConstructor;
        // Resolve the target constructor once
        if (constructor == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.nVS4U9.np42h0.gn6SN0");
                // The last name is the JVM binary name for a Pair array, so the pairs argument
                // must be a Pair[] instance.
                constructor = targetClass.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("kPdqT3.oeptl9.nVS4U9.np42h0.dQZuu7"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("[Landroidx.core.util.Pair;")});
                constructor.setAccessible(true);
                targetConstructor = constructor;
            } catch (ClassNotFoundException e) {
                NoClassDefFoundError classNotFoundError = new NoClassDefFoundError(e.getMessage());
                throw classNotFoundError;
            }
        }

        try {
            // pairs travels as one element of newInstance's varargs array, not spread into
            // separate arguments.
            return (PropertyEventImpl) constructor.newInstance(eventType, firstString, secondString, pairs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
