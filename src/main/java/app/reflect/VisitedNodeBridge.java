/*
 * Checks by reflection whether haveVisitedNodeAlready(Node, Stack) returns true for the node p and
 * the stack visited, called on a NodeToStringTransformer receiver. The first call resolves the
 * classes by name, finds the Method, makes it accessible and caches it. Target exceptions are
 * unwrapped and rethrown undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class VisitedNodeBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static boolean invokeHaveVisitedNodeAlready(Object self, Object p, Object visited) {
        try {
            Class cls = VisitedNodeBridge.cachedClass;
            Method m = VisitedNodeBridge.cachedMethod;
            if (m == null) {
                try {
                    Class[] paramTypes = {FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Node"), FunctionDelegateComparator.classForName("java.util.Stack")};
                    Class c = FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.NodeToStringTransformer");
                    // Boolean.TYPE means only the version returning a primitive boolean matches.
                    m = ReflectUtil.findMethod(VisitedNodeBridge.cachedClass = c, "haveVisitedNodeAlready", paramTypes, Boolean.TYPE);
                    m.setAccessible(true);
                    // Cached after setAccessible, so a failed first call leaves the field null and
                    // is retried.
                    VisitedNodeBridge.cachedMethod = m;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                Object arg0 = self;
                // self is the receiver, with p and visited as the arguments in order. The boxed
                // Boolean result is unboxed.
                return ((Boolean) m.invoke(arg0, new Object[]{p, visited})).booleanValue();
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable ex) {
            // The caller sees the target's own exception without declaring it.
            throw rethrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
