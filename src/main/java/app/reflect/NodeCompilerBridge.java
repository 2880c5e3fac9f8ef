/*
 * Runs the void compileNode(Node, StringBuilder, Stack) by reflection on a NodeToStringTransformer
 * receiver. On the first call it resolves the three parameter classes and the declaring class by
 * name, finds the method, makes it accessible and caches it. Later calls skip straight to invoke.
 * The target's exceptions leave unwrapped and undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NodeCompilerBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void invokeCompileNode(Object value, Object ctx, Object output, Object stack) {
        try {
            Method m;
            Class cls = NodeCompilerBridge.cachedClass;
            Method m2 = NodeCompilerBridge.cachedMethod;
            if (m2 == null) {
                try {
                    // The order Node, StringBuilder, Stack must match ctx, output, stack in the
                    // argument array below, or the lookup finds a different signature.
                    Class[] paramTypes = {FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Node"), FunctionDelegateComparator.classForName("java.lang.StringBuilder"), FunctionDelegateComparator.classForName("java.util.Stack")};
                    NodeCompilerBridge.cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.NodeToStringTransformer");
                    m2 = ReflectUtil.findMethod(NodeCompilerBridge.cachedClass, "compileNode", paramTypes, Void.TYPE);
                    m2.setAccessible(true);
                    // Written only after setAccessible, so only a Method that is ready to invoke
                    // is cached.
                    NodeCompilerBridge.cachedMethod = m2;
                    m = m2;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            } else {
                m = m2;
            }
            try {
                // value is the receiver, and the three objects fill the parameters in order.
                m.invoke(value, new Object[]{ctx, output, stack});
            } catch (InvocationTargetException ex2) {
                throw ex2.getCause();
            } catch (IllegalAccessException ex3) {
                throw ex3.getCause();
            }
        } catch (Throwable ex) {
            // This also catches the NoClassDefFoundError raised by a failed lookup and passes it
            // on unchanged.
            throw rethrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
