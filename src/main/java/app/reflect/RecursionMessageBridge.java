/*
 * Builds a String by calling constructRecursionErrorMessage(Stack) by reflection on a
 * NodeToStringTransformer receiver. The String return type and Stack parameter type are resolved
 * by name along with the declaring class. After the first successful lookup the Method stays in
 * static fields for reuse. Any target exception reaches the caller unwrapped and undeclared
 * through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RecursionMessageBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static String invokeConstructRecursionErrorMessage(Object value, Object values) {
        try {
            Method m;
            Class cls = RecursionMessageBridge.cachedClass;
            Method m2 = RecursionMessageBridge.cachedMethod;
            if (m2 == null) {
                try {
                    // values fills this single Stack parameter, so it must be a java.util.Stack or
                    // null.
                    Class[] paramTypes = {FunctionDelegateComparator.classForName("java.util.Stack")};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    RecursionMessageBridge.cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.NodeToStringTransformer");
                    m2 = ReflectUtil.findMethod(RecursionMessageBridge.cachedClass, "constructRecursionErrorMessage", paramTypes, returnType);
                    m2.setAccessible(true);
                    // Cached after setAccessible. If anything earlier throws, the field stays null
                    // and the next call repeats the lookup.
                    RecursionMessageBridge.cachedMethod = m2;
                    m = m2;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            } else {
                m = m2;
            }
            try {
                // value is the receiver. The result is cast to String, and a null return passes
                // through.
                return (String) m.invoke(value, new Object[]{values});
            } catch (InvocationTargetException ex2) {
                throw ex2.getCause();
            } catch (IllegalAccessException ex3) {
                throw ex3.getCause();
            }
        } catch (Throwable ex) {
            // Unchecked propagation keeps the signature free of throws clauses.
            throw rethrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
