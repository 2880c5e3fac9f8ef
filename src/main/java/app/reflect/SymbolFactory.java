/*
 * Creates AggregationType objects through a declared (String, int) constructor. The constructor is
 * resolved by class name on first use, made accessible and cached in static fields. Exceptions
 * from the constructor are unwrapped and rethrown unchanged through rethrow, checked ones
 * included, without a throws clause.
 */
package app.reflect;

import ch.qos.logback.core.util.AggregationType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates {@linkplain AggregationType} instances from a String and an int via reflection.
 */
public class SymbolFactory {

    private static Class targetClass = null;
    private static Constructor cachedConstructor = null;

    public static AggregationType newSymbol(Object s, int i) {
        try {
            Constructor constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    // int.class is the primitive type. getDeclaredConstructor needs an exact
                    // match, so Integer.class would not find a constructor declared with int.
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String"), int.class };
                constructor = (targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.AggregationType")).getDeclaredConstructor(parameterTypes);
                constructor.setAccessible(true);
                // The constructor is cached only after setAccessible, so a failed lookup leaves
                // the field null and is retried.
                cachedConstructor = constructor;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                
            }
            try {
                // i is autoboxed to Integer in the Object array, and newInstance unboxes it for
                // the int parameter.
                Object[] parameters = new Object[] { s, i };
                return (AggregationType) constructor.newInstance(parameters);
            }
            catch (InvocationTargetException e) {
                throw e.getCause();
            }
            catch (IllegalAccessException e) {
                throw e.getCause();
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast means the throwable leaves unchanged, whatever its type.
        throw (T) thrown;
    }

}
