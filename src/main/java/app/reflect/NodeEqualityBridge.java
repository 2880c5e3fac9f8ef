/*
 * Compares two Node objects by calling equalNodes(Node, Node), which returns boolean, by
 * reflection on a NodeToStringTransformer receiver. The Method is found once, made accessible and
 * kept in static fields for later calls. Target exceptions come back unwrapped and undeclared
 * through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NodeEqualityBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static boolean invokeEqualNodes(Object value, Object cand, Object other) {
        try {
            Class cls = NodeEqualityBridge.cachedClass;
            Method m = NodeEqualityBridge.cachedMethod;
            if (m == null) {
                try {
                    // The Node class appears twice because both parameters are Node. cand and
                    // other fill them in that order.
                    Class[] paramTypes = {FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Node"), FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Node")};
                    Class c = FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.NodeToStringTransformer");
                    m = ReflectUtil.findMethod(NodeEqualityBridge.cachedClass = c, "equalNodes", paramTypes, Boolean.TYPE);
                    m.setAccessible(true);
                    // Cached after setAccessible, so a lookup that throws part way leaves the
                    // field null and is repeated on the next call.
                    NodeEqualityBridge.cachedMethod = m;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                Object arg0 = value;
                // value is the receiver. invoke returns the primitive boolean boxed as a Boolean,
                // which is unboxed here.
                return ((Boolean) m.invoke(arg0, new Object[]{cand, other})).booleanValue();
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable ex) {
            // The caller sees the target's own exception without having to declare it.
            throw rethrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
