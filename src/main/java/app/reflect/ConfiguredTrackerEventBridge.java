/*
 * Calls an event(int, int, Pair[]) method on a caller-supplied target by reflection. The Method is
 * resolved once and cached in m, with its class in c. The same class is also built by
 * ConfiguredTrackerFactory and used by ConfiguredTrackerStringEventBridge, but each of these
 * classes keeps its own cache.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConfiguredTrackerEventBridge {
    private static Class c;
    private static Method m;

    public static void sendEvent(Object target, int firstId, int secondId, Object pairs) throws NoSuchMethodException {
        try {
            Class cls = c;
            Method method = m;
            if (method == null) {
                try {
                    Class<Void> returnType = Void.TYPE;
                    Class<Integer> intType1 = Integer.TYPE;
                    Class<Integer> intType2 = Integer.TYPE;
                    // "[Landroid.util.Pair;" is the binary name of android.util.Pair[], the third
                    // parameter type.
                    Class pairArrayType = FunctionDelegateComparator.classForName("[Landroid.util.Pair;");
                    c = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.f6syo4.i8zSL3.pWMky0");
                    // Passing the int-int-Pair[] parameter list picks this overload of event
                    // rather than the String-String one.
                    method = ReflectUtil.findMethod(c, "event", new Class[]{intType1, intType2, pairArrayType}, returnType);
                    method.setAccessible(true);
                    m = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The ints are boxed for invoke and unboxed again to match Integer.TYPE. pairs is
                // one argument of a three-element call, so it is not spread. A value that is not a
                // Pair array fails with IllegalArgumentException.
                method.invoke(target, firstId, secondId, pairs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
