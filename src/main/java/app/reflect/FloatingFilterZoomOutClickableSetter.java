/*
 * Calls setZoomOutButtonClickable(boolean) on an overlay object through a reflective Method cached
 * in static fields after its first successful lookup. setClickable forwards to the same call, and
 * exceptions from loading, lookup or invocation reach the caller unwrapped through rethrow.
 */
package app.reflect;

import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class FloatingFilterZoomOutClickableSetter {
    private static Class cachedClass = null;
    private static Method cachedMethod = null;
    public static void setZoomOutButtonClickable(Object thisObj, boolean clickable) {
        try {
            if (cachedMethod == null) {
                try {
                    cachedClass = classForName("com.telmetia.leopard.utilities.custom_views.FloatingFilterZoomOutOverlay");
                    // Boolean.TYPE selects the primitive boolean parameter; a method taking a
                    // Boolean object would not match.
                    Method method = findMethod(
                        cachedClass,
                        "setZoomOutButtonClickable",
                        new Class[]{
                            Boolean.TYPE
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
                // Passing false boxes to Boolean.FALSE, which invoke unboxes back to false for the
                // target.
                cachedMethod.invoke(thisObj
                        , (clickable));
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
        // The cast to T is erased, so the original Throwable is thrown as is; the RuntimeException
        // return type exists only for callers' throw statements.
        throw (T) thrown;
    }

    public static void setClickable(Object thisObj, boolean clickable) {
        setZoomOutButtonClickable(thisObj, clickable);
    }
}
