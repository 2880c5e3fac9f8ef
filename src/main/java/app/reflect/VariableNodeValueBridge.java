/*
 * Gets a String from variableNodeValue(Node) by reflection on a NodeToStringTransformer receiver.
 * The parameter, return and declaring classes are resolved by name on the first call, and the
 * Method is then made accessible and cached in static fields. Target exceptions are unwrapped and
 * leave undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class VariableNodeValueBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static String invokeVariableNodeValue(Object self, Object p) {
        try {
            Class cls = VariableNodeValueBridge.cachedClass;
            Method m = VariableNodeValueBridge.cachedMethod;
            if (m == null) {
                try {
                    // p fills this single Node parameter and must be a Node or null.
                    Class[] paramTypes = {FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Node")};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    Class c = FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.NodeToStringTransformer");
                    m = ReflectUtil.findMethod(VariableNodeValueBridge.cachedClass = c, "variableNodeValue", paramTypes, returnType);
                    m.setAccessible(true);
                    // Stored last, so any earlier failure leaves the cache null and the lookup
                    // repeats on the next call.
                    VariableNodeValueBridge.cachedMethod = m;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                Object arg0 = self;
                // self is the receiver. The result is cast to String, and a null return passes
                // through.
                return (String) m.invoke(arg0, new Object[]{p});
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable ex) {
            // No throws clause is needed, even when the target throws a checked exception.
            throw rethrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
