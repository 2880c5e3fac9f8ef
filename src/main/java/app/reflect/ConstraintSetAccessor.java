/*
 * Calls a static setConstraints(ConstraintLayout, Function1) method by reflection, passing the
 * receiver object as the first argument and the builder as the second. The first call looks up the
 * owning class and the Method and stores both in static fields, so later calls skip the lookup. An
 * exception thrown by the target is unwrapped from InvocationTargetException and rethrown
 * unchanged through sneakyThrow, so callers see the original throwable without a throws clause.
 * transform is a second entry point that does the same thing.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConstraintSetAccessor {
    private static Class targetClass;
    private static Method targetMethod;

    public static void setConstraints(Object $this, Object builder) {
        try {
            // Lookup method
            Class targetClass = ConstraintSetAccessor.targetClass;
            Method method = targetMethod;
            // The lookup runs only while targetMethod is still null; after the first success every
            // call reuses the stored Method.
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[]{
                            FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"),
                            FunctionDelegateComparator.classForName("kotlin.jvm.functions.Function1")
                    };
                    Class returnType = Void.TYPE;

                    targetClass = ConstraintSetAccessor.targetClass =
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.extension.ConstraintExtensionKt");
                    method = ReflectUtil.findMethod(targetClass, "setConstraints",
                            paramTypes, returnType);
                    // Without setAccessible, invoke could throw IllegalAccessException if the
                    // target is not public.
                    method.setAccessible(true);

                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    // Turns the checked ClassNotFoundException into an unchecked error with the
                    // same message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Static extension function: the receiver is passed as the first argument
                Object[] args = new Object[]{ $this, builder };
                // For a static method, invoke ignores its first argument, so the Class object
                // passed here does not affect the call.
                method.invoke(ConstraintSetAccessor.targetClass, args);
            } catch (InvocationTargetException e) {
                // Rethrowing the cause gives the caller the target's own exception instead of the
                // reflection wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring or wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails. The RuntimeException return
        // type lets callers write throw sneakyThrow(...) to end a branch.
        throw (T) thrown;
    }

    /**
     * Gives the same result as setConstraints with the same two arguments.
     */
    public static void transform(Object $this, Object builder) {
        setConstraints($this, builder);
    }
}
