/*
 * Obtains a hash code by invoking the no-argument hashCode resolved on logback's FormatInfo,
 * caching the Method after its first lookup. ObjectEqualsBridge resolves equals on the same class
 * but keeps its own cache, so each bridge performs its own first lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls hashCode() on the given object through reflection; the method is looked up once and cached.
 */
public class ObjectHashBridge {

    private static Class targetClass;
    private static Method cachedMethod;


    public static int hashCode(Object target) {

        try {
            Class targetClass = ObjectHashBridge.targetClass;
            Method cachedMethod = ObjectHashBridge.cachedMethod;
            if (cachedMethod == null) {
                try {
                    Class[] param_classes = new Class[0];

                    Class return_classes;
                    // int.class describes the primitive return type; invoke still hands the value
                    // back boxed as an Integer.
                    return_classes = int.class;

                    ObjectHashBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.FormatInfo");
                    cachedMethod = ReflectUtil.findMethod(ObjectHashBridge.targetClass, "hashCode", param_classes, return_classes);
                    cachedMethod.setAccessible(true);
                    ObjectHashBridge.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // Unboxing the Integer yields the int; for example, a result of 31 comes back as
                // Integer 31 and is returned as 31.
                return (Integer) cachedMethod.invoke(target);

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
        // The erased cast lets the throwable propagate unchanged.
        throw (T) ex;
    }
}
