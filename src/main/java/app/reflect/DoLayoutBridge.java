/*
 * Formats an event into a String by calling doLayout(Object) reflectively on a PatternLayoutBase
 * receiver. The first call loads the classes by name, finds the Method, makes it accessible and
 * stores it in a static field; later calls only invoke it. Exceptions raised inside doLayout reach
 * the caller unwrapped, checked ones undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls doLayout on an PatternLayoutBase layout by reflection, caching the resolved Method in static fields.
 */
public class DoLayoutBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static String doLayout(Object layout, Object event) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The parameter type is Object, so any event, or null, passes the argument
                    // check in invoke.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.Object")};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    Class ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.PatternLayoutBase");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "doLayout", parameterTypes, returnType);
                    method.setAccessible(true);
                    // Set only after setAccessible succeeded, so a failed lookup is tried again on
                    // the next call.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null from doLayout is returned as null; any other result must be a String or
                // the cast fails.
                return (String) method.invoke(layout, event);
            } catch (InvocationTargetException e) {
                // Rethrows what doLayout threw rather than the InvocationTargetException wrapping
                // it.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
