/*
 * Calls equals(Object) reflectively, with the Method resolved against logback's parser Node class
 * on first use and cached in a static field. Whatever goes wrong, whether in the lookup or inside
 * equals, is passed up unchanged through rethrowUnchecked, so the public method declares no
 * checked exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls equals(Object) on the given object through reflection; the method is looked up once and cached.
 */
public class ContextEqualsBridge {

    private static Class targetClass;
    /**
     * Stays null until a lookup succeeds; a failed lookup leaves it null, so the next call tries
     * again.
     */
    private static Method cachedMethod;


    public static boolean isEqual(Object target, Object other) {

        try {
            Class targetClass = ContextEqualsBridge.targetClass;
            Method cachedMethod = ContextEqualsBridge.cachedMethod;
            if (cachedMethod == null) {
                try {
                    Class[] param_classes = new Class[1];
                    param_classes[0] = FunctionDelegateComparator.classForName("java.lang.Object");


                    Class return_classes;
                    return_classes = boolean.class;

                    ContextEqualsBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.Node");
                    cachedMethod = ReflectUtil.findMethod(ContextEqualsBridge.targetClass, "equals", param_classes, return_classes);
                    cachedMethod.setAccessible(true);
                    ContextEqualsBridge.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // invoke returns a boxed Boolean, which is unboxed for the boolean result; for
                // example, a true answer arrives as Boolean.TRUE and leaves as true.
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
        // T is erased, so this cast does no check at run time and the original throwable, checked
        // or not, propagates as is; the return type only lets callers write throw.
        throw (T) ex;
    }
}
