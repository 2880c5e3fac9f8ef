/*
 * Runs checkRange on a CallerDataConverter reflectively. The target takes no arguments and returns
 * nothing, so it is called only for its side effects. The lookup passes an empty parameter list
 * and void.class, and the result is cached in static fields. Whatever checkRange throws reaches
 * the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the no-argument, void checkRange on CallerDataConverter through reflection.
 */
public class RangeCheckBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static void checkRange(Object self) {
        try {
            Class targetClass = RangeCheckBridge.targetClass;
            Method targetMethod = RangeCheckBridge.targetMethod;
            // The lookup block is entered on each call until a Method has been stored.
            if (targetMethod == null) {
                try {
                    final Class[] paramTypes = new Class[]{
                    };
                    // void.class restricts the match to a method with no return value.
                    final Class returnType = void.class;
                    RangeCheckBridge.targetClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.CallerDataConverter");
                    targetMethod = ReflectUtil.findMethod(targetClass, "checkRange", paramTypes, returnType);
                    targetMethod.setAccessible(true);
                    RangeCheckBridge.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The null that invoke returns for a void method is ignored.
                targetMethod.invoke(self);
            } catch (InvocationTargetException e) {
                // Surfaces the exception thrown by checkRange itself.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // rethrow lets checked and unchecked throwables alike leave without a throws clause.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates as it is.
        throw (T) thrown;
    }
}
