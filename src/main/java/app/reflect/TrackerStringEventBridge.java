/*
 * Calls an event(String, String, Pair[]) method on a target by reflection. The method is resolved
 * on the same class that TrackerEventBridge uses for its int overload. The Method is cached in m
 * and its class in c after the first call, and failures propagate unwrapped through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TrackerStringEventBridge {
    private static Class c;
    private static Method m;

    public static void sendStringEvent(Object target, Object first, Object second, Object pairs) throws NoSuchMethodException {
        try {
            Class cls = c;
            Method method = m;
            if (method == null) {
                try {
                    Class<Void> returnType = Void.TYPE;
                    // Both lookups yield the same String class. They fill the first and second
                    // positions of the parameter list.
                    Class string1 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class string2 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class pairArrayType = FunctionDelegateComparator.classForName("[Landroid.util.Pair;");
                    c = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.f6syo4.i8zSL3.wm9cH8");
                    // Requiring a void return together with these three parameter types picks out
                    // exactly one event overload.
                    method = ReflectUtil.findMethod(c, "event", new Class[]{string1, string2, pairArrayType}, returnType);
                    method.setAccessible(true);
                    m = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // first and second must be Strings or null, and pairs a Pair array or null, or
                // invoke throws IllegalArgumentException. The method's own exception arrives
                // unwrapped.
                method.invoke(target, first, second, pairs);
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
