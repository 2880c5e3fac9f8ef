/*
 * Calls attachToRecyclerView on a snap helper object with a RecyclerView and a state listener, all
 * typed Object here, through a reflective Method found once and cached in static fields. The
 * target method's name differs from the wrapper's, and exceptions reach the caller unwrapped
 * through rethrow.
 */
package app.reflect;

import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class SnapHelperAttacher {
    private static Class cachedClass = null;
    private static Method cachedMethod = null;
    public static void attachSnapHelper(Object obj, Object obj2, Object obj3) {
        try {
            if (cachedMethod == null) {
                try {
                    cachedClass = classForName("com.telmetia.leopard.utilities.listener.RecyclerViewPagerSnapHelperListenable");
                    // Parameter order matters: the RecyclerView class first, then the listener
                    // class, matching the order of obj2 and obj3 below.
                    Method method = findMethod(
                            cachedClass,
                            "attachToRecyclerView",
                            new Class[]{
                                    classForName("androidx.recyclerview.widget.RecyclerView"),
                                    classForName("com.telmetia.leopard.interfaces.RecyclerViewPagerStateListener")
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
                // obj is the receiver; obj2 and obj3 must be instances of the two loaded classes
                // or null, or invoke throws IllegalArgumentException.
                cachedMethod.invoke(obj,
                        (obj2),
                        (obj3)
                );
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
