/*
 * Calls an add method on a target by reflection. The target's class is the one
 * CompositeTrackerFactory builds, and the parameter type is the one AddEventTrackerBridge accepts.
 * The class and Method are cached in c and m after the first call, and the method's unwrapped
 * exceptions propagate through the declared Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TrackerAddBridge {
    private static Class c;
    private static Method m;

    public static void add(Object target, Object tracker) throws Throwable {
        Class cls = c;
        Method method = m;
        if (method == null) {
            try {
                Class<Void> returnType = Void.TYPE;
                Class paramType = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.f6syo4.i8zSL3.eIsnK4");
                c = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.f6syo4.i8zSL3.lnaOD3");
                // Void.TYPE as the return type limits the match to an add that returns nothing.
                method = ReflectUtil.findMethod(c, "add", new Class[]{paramType}, returnType);
                method.setAccessible(true);
                m = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // tracker must be an instance of paramType or null, and target an instance of the
            // owning class; otherwise invoke throws IllegalArgumentException.
            method.invoke(target, tracker);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
