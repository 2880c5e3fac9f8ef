/*
 * Calls the void handleLiteral(Node, StringBuilder) by reflection on a receiver of logback's
 * NodeToStringTransformer from the substitution package. On the first call it resolves the classes
 * by name, finds the Method, makes it accessible and caches it in static fields. Later calls go
 * straight to invoke. Target exceptions are unwrapped and passed on undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LiteralHandlerBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void invokeHandleLiteral(Object callee, Object node, Object builder) {
        try {
            Class cls = LiteralHandlerBridge.cachedClass;
            Method m = LiteralHandlerBridge.cachedMethod;
            if (m == null) {
                try {
                    // Keep this order: the argument array below supplies node, then builder.
                    Class[] paramTypes = {FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Node"), FunctionDelegateComparator.classForName("java.lang.StringBuilder")};
                    Class c = FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.NodeToStringTransformer");
                    m = ReflectUtil.findMethod(LiteralHandlerBridge.cachedClass = c, "handleLiteral", paramTypes, Void.TYPE);
                    m.setAccessible(true);
                    // Set last, so a failure in any earlier step leaves the cache empty and the
                    // whole lookup repeats.
                    LiteralHandlerBridge.cachedMethod = m;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                Object arg0 = callee;
                // callee is the receiver. Nothing is returned, so any effect of the call is
                // visible only through the receiver or the arguments.
                m.invoke(arg0, new Object[]{node, builder});
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable ex) {
            // Exceptions leave without a throws clause, so callers are not forced to catch checked
            // ones.
            throw rethrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
