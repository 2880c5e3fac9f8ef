/*
 * Reads a boolean from an object of the owner class named below by reflectively calling the
 * no-argument isSelectedBackgroundAnimated. The Method is found and made accessible on the first
 * call, then kept in a static field for reuse.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectedBackgroundAnimatedAccessor {

    private static Class targetClass;

    /**
     * Null means not yet resolved; the check below triggers the one-time lookup.
     */
    private static Method targetMethod;

    public static boolean isSelectedBackgroundAnimated(Object thizz) {
        try {
            Object returnValue;
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[0];
                    Class returnType = Boolean.TYPE;
                    Class ownerClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.qjg5K6");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "isSelectedBackgroundAnimated", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    // Wraps the checked lookup failure in an Error with the same message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                returnValue = (Boolean) method.invoke(thizz, new Object[0]);
                // The boxed Boolean from invoke is unwrapped to the primitive result.
                return ((Boolean) returnValue).booleanValue();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // No cast check happens at runtime, so the original throwable propagates.
        throw (T) t;
    }
}
