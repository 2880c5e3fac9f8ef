/*
 * Compares two objects by invoking equals(Object) as resolved on logback's FormatInfo, with the
 * Method found on first use and kept in a static cache. Lookup failures and exceptions thrown by
 * equals itself leave through rethrowUnchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls equals(Object) on the given object through reflection; the method is looked up once and cached.
 */
public class ObjectEqualsBridge {

    private static Class targetClass;
    private static Method cachedMethod;


    public static boolean equals(Object target, Object other) {

        try {
            Class targetClass = ObjectEqualsBridge.targetClass;
            Method cachedMethod = ObjectEqualsBridge.cachedMethod;
            if (cachedMethod == null) {
                try {
                    Class[] param_classes = new Class[1];
                    param_classes[0] = FunctionDelegateComparator.classForName("java.lang.Object");


                    Class return_classes;
                    return_classes = boolean.class;

                    ObjectEqualsBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.FormatInfo");
                    cachedMethod = ReflectUtil.findMethod(ObjectEqualsBridge.targetClass, "equals", param_classes, return_classes);
                    // Allows invoke to call the method without an access check on later calls.
                    cachedMethod.setAccessible(true);
                    ObjectEqualsBridge.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // invoke dispatches on the runtime class of target, so an override there runs; a
                // target that is not an instance of the resolved class makes invoke throw
                // IllegalArgumentException, which is rethrown as is.
                return (Boolean) cachedMethod.invoke(target, other);

            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable ex) {
            throw rethrowUnchecked(ex);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable ex) throws T {
        // T is erased, so the cast checks nothing and the throwable escapes unwrapped.
        throw (T) ex;
    }
}
