/*
 * Constructs an InterpretationContext from a Context and an Interpreter by calling the declared
 * two-argument constructor reflectively. The Constructor is found and made accessible on the first
 * call and cached, so later calls just instantiate. The public method declares no checked
 * exceptions, so every throwable from lookup or construction passes through sneakyThrow. Callers
 * can therefore still receive checked exceptions.
 */
package app.reflect;

import ch.qos.logback.core.joran.spi.InterpretationContext;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates InterpretationContext instances through the declared (Context, Interpreter) constructor. Checked exceptions
 * escape through sneakyThrow.
 */
public class TwoArgInstanceFactory {
    private static Class targetClass;
    /**
     * Null until the lookup and setAccessible succeed. There is no locking, so racing first calls
     * may each store their own Constructor.
     */
    private static Constructor targetConstructor;

    public static InterpretationContext newTwoArgInstance(Object instance, Object argument) {
        // This outer try catches everything raised below, including NoClassDefFoundError and
        // unwrapped causes, and passes it to sneakyThrow.
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    Class declaringClass = targetClass = 
                            FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.InterpretationContext");
                    // Order matters: instance fills the Context parameter and argument fills the
                    // Interpreter one.
                    Class<?>[] parameterTypes = new Class<?>[]{
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.Context"),
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.Interpreter")
                    };
                    // If no (Context, Interpreter) constructor exists, the NoSuchMethodException
                    // thrown here also escapes through sneakyThrow.
                    constructor = declaringClass.getDeclaredConstructor(parameterTypes);
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                }
                catch (ClassNotFoundException e) {
                    // A missing class becomes NoClassDefFoundError, which the outer catch then
                    // rethrows unchanged.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                Object[] initargs = new Object[]{instance, argument};
                // Each call creates a new InterpretationContext. An argument of the wrong type
                // makes newInstance throw IllegalArgumentException.
                return (InterpretationContext)constructor.newInstance(initargs);
            }
            catch (InvocationTargetException e) {
                // Unwraps the constructor's own exception before the outer catch rethrows it.
                throw e.getCause();
            }
            catch (IllegalAccessException e) {
                throw e.getCause();
            }
        }
        catch (Throwable t) {
            // sneakyThrow never returns. The throw keyword in front lets the compiler accept that
            // this branch ends the method.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)
    throws T {
        // The cast to the type parameter is erased at runtime, so the original throwable is thrown
        // unchanged and is not wrapped.
        throw (T)t;
    }
}
