/*
 * Invokes removeStaleComponents(long) on a ComponentTracker reflectively. The Method is resolved
 * and made accessible on the first call and cached afterwards. The call returns nothing, and any
 * throwable, checked or not, leaves without wrapping or declaration.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls removeStaleComponents(long) on an ComponentTracker instance.
 */
public class StaleComponentsBridge {

    private static Class targetClass;

    private static Method targetMethod;

    public static void removeStaleComponents(Object arg0, long arg1) throws NoSuchMethodException {
        try {
            Class currClass = targetClass;
            Method currMethod = targetMethod;
            if (currMethod == null) {
                try {
                    Class[] defMethodParameterTypes = new Class[1];
                    // long.class names the primitive parameter. The boxed Long type would describe
                    // a different signature.
                    defMethodParameterTypes[0] = long.class;
                    Class defMethodReturnType = void.class;
                    currClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ComponentTracker");
                    currMethod = ReflectUtil.findMethod(currClass, "removeStaleComponents", defMethodParameterTypes, defMethodReturnType);
                    currMethod.setAccessible(true);
                    targetMethod = currMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // arg1 is boxed to Long for invoke, which unboxes it back into the long parameter.
                // The value arrives unchanged, for example 1000L arrives as 1000.
                currMethod.invoke(arg0, arg1);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable ex) {
            // sneakyThrow never returns. The throw form only tells the compiler that this branch
            // ends the method.
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
