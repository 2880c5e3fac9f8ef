/*
 * Asks a given object for isUnboundedTotalSizeCap() by reflection and returns the boolean answer.
 * The no-argument method is found once on class wkf3C1, made accessible and cached. Exceptions
 * from loading, from the lookup or from the target itself are rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SizeCapBridge {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Calls {@code isUnboundedTotalSizeCap()} on {@code self} through reflection.
     * The method is looked up once and cached.
     */
    public static boolean isUnboundedTotalSizeCap(Object self) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.wkf3C1");
                    // boolean.class names the primitive type, not the Boolean wrapper class.
                    method = ReflectUtil.findMethod(targetClass, "isUnboundedTotalSizeCap", new Class[] { }, boolean.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // invoke returns the primitive result boxed as a Boolean, and the cast unboxes it.
                // A primitive return is never null, so the unboxing cannot hit a null.
                return (boolean) method.invoke(self);
            } catch (InvocationTargetException e) {
                throw sneakyThrow(e.getCause());
            } catch (IllegalAccessException e) {
                throw sneakyThrow(e.getCause());
            }
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    /** Rethrows any throwable without declaring it; the return type only lets callers write {@code throw}. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
