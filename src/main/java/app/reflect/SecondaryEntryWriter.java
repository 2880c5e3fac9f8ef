/*
 * Calls a void writeEntry method on a second owner class loaded by name, with the same parameter
 * type that EntryWriter uses. The two wrappers therefore reach a method of the same name and
 * parameter type on different classes. The Method is resolved once and cached, and exceptions from
 * the target are rethrown through sneakyThrow with their original type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SecondaryEntryWriter {
    private static Class targetClass;
    private static Method targetMethod;

    public static void writeSecondaryEntry(Object targetObject) {
        try {
            Method method = targetMethod;
            // Resolve the target method once
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.nVS4U9.qZLFS2.cvxoV7");
                    method = ReflectUtil.findMethod(
                            targetClass,
                            "writeEntry",
                            new Class[]{FunctionDelegateComparator.classForName("kPdqT3.oeptl9.nVS4U9.kGXLP1.gUm6c5")},
                            void.class
                    );
                    method.setAccessible(true);
                    // Cached last, so any lookup failure leaves it null and the next call tries
                    // again.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError classNotFoundError = new NoClassDefFoundError(e.getMessage());
                    throw classNotFoundError;
                }
            }

            try {
                // The owner class is the receiver, ignored by invoke when the method is static;
                // targetObject is the sole argument.
                method.invoke(targetClass, targetObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
