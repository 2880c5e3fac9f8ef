package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class VariableHandlerBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void invokeHandleVariable(Object self, Object node, Object builder, Object stack) {
        try {
            Class cls = VariableHandlerBridge.cachedClass;
            Method m = VariableHandlerBridge.cachedMethod;
            if (m == null) {
                try {
                    // The order Node, StringBuilder, Stack matches node, builder, stack in the
                    // argument array.
                    Class[] paramTypes = {FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Node"), FunctionDelegateComparator.classForName("java.lang.StringBuilder"), FunctionDelegateComparator.classForName("java.util.Stack")};
                    Class c = FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.NodeToStringTransformer");
                    m = ReflectUtil.findMethod(VariableHandlerBridge.cachedClass = c, "handleVariable", paramTypes, Void.TYPE);
                    m.setAccessible(true);
                    // Set only after setAccessible succeeds, so a failed setup is retried on the
                    // next call.
                    VariableHandlerBridge.cachedMethod = m;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                Object arg0 = self;
                // self is the receiver, and the void result is discarded.
                m.invoke(arg0, new Object[]{node, builder, stack});
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable ex) {
            // The catch-all also receives the NoClassDefFoundError from a failed lookup and throws
            // it on unchanged.
            throw rethrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
