/*
 * Reports an error message by reflectively calling a one-String addError on a class loaded by
 * name, caching the Method after the first lookup. OptionListBridge2 loads the same class name but
 * keeps its own Method, so the two never share a lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls addError(String) on the given object through reflection; the method is looked up once and cached.
 */
public class OptionErrorBridge {

    private static Class targetClass;
    private static Method cachedMethod;


    public static void addError(Object target, Object message) {

        try {
            Class targetClass = OptionErrorBridge.targetClass;
            // Read once into a local, so the rest of this call works with that single value of the
            // static field.
            Method cachedMethod = OptionErrorBridge.cachedMethod;
            if (cachedMethod == null) {
                try {
                    Class[] param_classes = new Class[1];
                    param_classes[0] = FunctionDelegateComparator.classForName("java.lang.String");


                    Class return_classes;
                    return_classes = void.class;

                    // Resolved on a different class than PatternLayoutBaseContextErrorBridge uses; the two caches
                    // are separate.
                    OptionErrorBridge.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.r2xl19");
                    cachedMethod = ReflectUtil.findMethod(OptionErrorBridge.targetClass, "addError", param_classes, return_classes);
                    cachedMethod.setAccessible(true);
                    OptionErrorBridge.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The target is the receiver and the message is the single argument; a message
                // that is not a String makes invoke throw IllegalArgumentException, rethrown as
                // is.
                cachedMethod.invoke(target, message);
                return;

            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable ex) {
            throw rethrowUnchecked(ex);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable ex) throws T {
        // Erasure means the cast to T checks nothing, so checked exceptions pass through
        // undeclared.
        throw (T) ex;
    }
}
