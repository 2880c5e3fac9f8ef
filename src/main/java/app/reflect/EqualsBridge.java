/*
 * Calls equals(Object) as looked up on ClassPackagingData and returns its boolean result, with
 * target as receiver. On first use the Method is resolved, made accessible and cached in a static
 * field. The bridge declares no exceptions, so every Throwable, including a checked one, is passed
 * to rethrowUnchecked and reaches callers unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EqualsBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;
    
    /**
     * Calls equals(Object) as resolved on ClassPackagingData, with target as receiver. No checked exceptions
     * are declared, so failures escape through rethrowUnchecked.
     */
    public static boolean bridgeEquals(Object target, Object s1) {
        try {
            Class targetClass = EqualsBridge.targetClass;
            Method targetMethod = EqualsBridge.targetMethod;
            if (targetMethod == null) {
                try {
                    Class[] parameterTypes = new Class[1];
                    // Object.class makes the lookup match equals(Object) and not some overload
                    // with a narrower parameter type.
                    parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.Object");
                    Class returnType = boolean.class;
                    targetClass = EqualsBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ClassPackagingData");
                    targetMethod = ReflectUtil.findMethod(targetClass,
                            "equals",
                            parameterTypes,
                            returnType);
                    targetMethod.setAccessible(true);
                    EqualsBridge.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke dispatches virtually, so the equals of target's runtime class runs.
                // target must be a ClassPackagingData, or invoke throws IllegalArgumentException;
                // a null target makes it throw NullPointerException. The Boolean cast unboxes the
                // result, so true comes back as true.
                return (Boolean)targetMethod.invoke(target,
                        s1);
            } catch (InvocationTargetException e) {
                // Exposes the exception thrown inside equals, not the reflective wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Lets any Throwable out of a method with no throws clause, unchanged.
            throw rethrowUnchecked(undeclared);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast to T performs no runtime check. With T inferred as RuntimeException at
        // the call site, the compiler demands no declaration. The declared RuntimeException return
        // lets the caller write throw, so the compiler treats that path as ended.
        throw (T) thrown;
    }
}
