/*
 * Converts an object to a BranchException through reflection by calling the static
 * toBranchException method of branch.errors.BranchErrorsKt, whose declared parameter type is
 * io.branch.referral.BranchError. The Method is looked up once, kept in a static field and reused
 * on later calls. Any failure reaches the caller unchanged and undeclared through rethrow,
 * including a checked exception thrown by the target.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

import branch.errors.BranchException;

public class BranchErrorBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static BranchException toDeeplinkError(Object obj) {
        Method method;
        try {
            method = targetMethod;
            // The cache field is set only after setAccessible succeeds, so a failed lookup leaves
            // it null and the next call tries again.
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("branch.errors.BranchErrorsKt"), "toBranchException", new Class[]{FunctionDelegateComparator.classForName("io.branch.referral.BranchError")}, FunctionDelegateComparator.classForName("branch.errors.BranchException"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // For a static method invoke ignores its receiver, so passing targetClass here
                // works the same as passing null.
                return (BranchException) method.invoke(targetClass, new Object[]{obj});
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
