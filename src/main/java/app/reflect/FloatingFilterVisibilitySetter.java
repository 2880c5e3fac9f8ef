/*
 * Calls an overlay object's setVisibility(int) method through reflection, resolving the Method on
 * the first call that finds the cache empty and keeping it in a static field for later calls.
 * Failures from class loading, lookup or the call itself leave through rethrow without a throws
 * clause.
 */
package app.reflect;

import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class FloatingFilterVisibilitySetter {
    private static Class cachedClass = null;
    private static Method cachedMethod = null;
    public static void setVisibility(Object thisObj, int visibility) {
        try {
            if (cachedMethod == null) {
                try {
                    cachedClass = classForName("com.telmetia.leopard.utilities.custom_views.FloatingFilterZoomOutOverlay");
                    // Integer.TYPE selects the primitive int parameter; Integer.class would name a
                    // different signature.
                    Method method = findMethod(
                        cachedClass,
                        "setVisibility",
                        new Class[]{
                            Integer.TYPE
                     },
                        Void.TYPE
                    );
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // visibility is boxed for invoke and unboxed for the int parameter, so a value
                // such as 4 arrives as int 4.
                cachedMethod.invoke(thisObj
                        , (visibility));
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw e.getCause();
            } catch (java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any Throwable without the caller having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
