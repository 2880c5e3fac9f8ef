/*
 * Adds an event evaluator to a CallerDataConverter by reflectively invoking addEvaluator with an
 * EventEvaluator parameter. The void Method is looked up once, made accessible and cached, so
 * later calls only invoke it. The evaluator is passed through untouched, and anything thrown
 * reaches the caller as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addEvaluator(EventEvaluator) on CallerDataConverter through reflection, caching the resolved Method.
 */
public class EvaluatorBridge {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * arg0 is untyped here. invoke throws IllegalArgumentException unless it is a EventEvaluator or null.
     */
    public static void addEvaluator(Object self, Object arg0) {
        try {
            Class targetClass = EvaluatorBridge.targetClass;
            Method targetMethod = EvaluatorBridge.targetMethod;
            // The lookup runs while no Method is cached, so a failed attempt is repeated on the
            // next call.
            if (targetMethod == null) {
                try {
                    final Class[] paramTypes = new Class[]{
                            FunctionDelegateComparator.classForName("ch.qos.logback.core.boolex.EventEvaluator"),
                    };
                    // Passing void.class as the return type matches a method that produces no
                    // result.
                    final Class returnType = void.class;
                    EvaluatorBridge.targetClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.CallerDataConverter");
                    targetMethod = ReflectUtil.findMethod(targetClass, "addEvaluator", paramTypes, returnType);
                    targetMethod.setAccessible(true);
                    EvaluatorBridge.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // For a void target invoke returns null, so the result is discarded.
                targetMethod.invoke(self, arg0);
            } catch (InvocationTargetException e) {
                // Passes on the exception that addEvaluator raised.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // rethrow lets every throwable out with its original type, even though the method
            // declares none.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast never fails and the throwable propagates as it is.
        throw (T) thrown;
    }
}
