package app.reflect;

import ch.qos.logback.core.joran.spi.InterpretationContext;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates InterpretationContext instances through the declared (exMpT5, vromD5) constructor. Checked exceptions
 * escape through sneakyThrow.
 */
public class TwoArgInstanceFactory {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static InterpretationContext newTwoArgInstance(Object instance, Object argument) {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    Class declaringClass = targetClass = 
                            FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.eCgcJ0");
                    // Order matters: instance fills the exMpT5 parameter and argument fills the
                    // vromD5 one.
                    Class<?>[] parameterTypes = new Class<?>[]{
                        FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.exMpT5"),
                        FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.vromD5")
                    };
                    constructor = declaringClass.getDeclaredConstructor(parameterTypes);
                    constructor.setAccessible(true);
                    // Cached only after setAccessible succeeds, so a failed first attempt is
                    // retried on the next call.
                    targetConstructor = constructor;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                Object[] initargs = new Object[]{instance, argument};
                return (InterpretationContext)constructor.newInstance(initargs);
            }
            catch (InvocationTargetException e) {
                throw e.getCause();
            }
            catch (IllegalAccessException e) {
                throw e.getCause();
            }
        }
        catch (Throwable t) {
            // sneakyThrow never returns; this throw only satisfies the compiler.
            throw (RuntimeException)sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)
    throws T {
        throw (T)t;
    }
}
