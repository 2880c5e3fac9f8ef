/*
 * Calls an event(int, int, Pair[]) method on a target by reflection. The method is resolved on a
 * different class from the one ConfiguredTrackerEventBridge uses. The Method is cached in m, with
 * its class in c, after the first call, and failures are unwrapped and passed through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TrackerEventBridge {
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
                    // "[Landroid.util.Pair;" is the binary name of android.util.Pair[], needed to
                    // name the array parameter type.
                    Class pairArrayType = FunctionDelegateComparator.classForName("[Landroid.util.Pair;");
                    c = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.f6syo4.i8zSL3.wm9cH8");
                    // The int-int-Pair[] parameter list selects this overload;
                    // TrackerStringEventBridge selects the String variant on the same class.
                    method = ReflectUtil.findMethod(c, "event", new Class[]{intType1, intType2, pairArrayType}, returnType);
                    method.setAccessible(true);
                    m = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The ints are boxed here and unboxed by invoke to match Integer.TYPE. pairs
                // travels as a single argument. A target that is not of the resolved class causes
                // IllegalArgumentException, which reaches the caller through rethrow.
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
