/*
 * Builds a snap helper object by calling a three-parameter constructor reflectively: two ints and
 * a marker class loaded by name. The Constructor is cached after the first lookup that succeeds,
 * the result is cast to the imported class, and failures leave through rethrow undeclared.
 */
package app.reflect;

import com.telmetia.leopard.utilities.listener.RecyclerViewPagerSnapHelperListenable;

import java.lang.reflect.Constructor;

import static app.loader.FunctionDelegateComparator.classForName;

public class SnapHelperListenableFactory {
    private static Class cachedClass = null;
    private static Constructor cachedConstructor = null;
    public static RecyclerViewPagerSnapHelperListenable newSnapHelperListenable(int int1, int int2, Object obj) {
        try {
            if (cachedConstructor == null) {
                try {
                    cachedClass = classForName("com.telmetia.leopard.utilities.listener.RecyclerViewPagerSnapHelperListenable");
                    // Integer.TYPE picks primitive int parameters; the third parameter type is
                    // loaded by name, so its absence becomes NoClassDefFoundError.
                    Constructor<?> constructor = cachedClass.getDeclaredConstructor(
                        Integer.TYPE,
                        Integer.TYPE,
                        classForName("kotlin.jvm.internal.DefaultConstructorMarker")
                    );
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // int1 and int2 are boxed for newInstance and unboxed again, so 3 and 5 arrive as
                // ints 3 and 5; obj must be null or an instance of the marker class.
                return (RecyclerViewPagerSnapHelperListenable) cachedConstructor.
                    newInstance(
                        (int1),
                        (int2),
                                obj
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
        // Erasure turns the cast into a no-op, so the original Throwable propagates with its own
        // type.
        throw (T) thrown;
    }
}
