/*
 * Calls the static leftPad of logback's SpacePadder with a builder, a text and a length, looking
 * the Method up once by its (StringBuilder, String, int) signature and caching it statically.
 * Errors from the lookup or the call are rethrown without wrapping, so more than the declared
 * NoSuchMethodException can escape.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls the static leftPad(StringBuilder, String, int) through reflection; the method is looked up once and cached.
 */
public class LeftPadBridge {

    private static Class targetClass;
    private static Method cachedMethod;


    public static void leftPad(Object builder, Object text, int length) throws NoSuchMethodException {

        try {
            Class targetClass = LeftPadBridge.targetClass;
            Method cachedMethod = LeftPadBridge.cachedMethod;
            if (cachedMethod == null) {
                try {
                    Class[] param_classes = new Class[3];
                    param_classes[0] = FunctionDelegateComparator.classForName("java.lang.StringBuilder");
                    param_classes[1] = FunctionDelegateComparator.classForName("java.lang.String");
                    // The primitive int.class, not Integer.class, so the lookup is given a
                    // signature declared with int.
                    param_classes[2] = int.class;


                    Class return_classes;
                    return_classes = void.class;

                    LeftPadBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.SpacePadder");
                    cachedMethod = ReflectUtil.findMethod(LeftPadBridge.targetClass, "leftPad", param_classes, return_classes);
                    cachedMethod.setAccessible(true);
                    LeftPadBridge.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                Object[] appo_;
                appo_ = new Object[3];
                appo_[0] = builder;
                appo_[1] = text;
                // length is autoboxed into the Object array and unboxed again by invoke; for
                // example, 8 travels as Integer 8 and reaches the method as int 8.
                appo_[2] = length;
                // The method is static, so invoke ignores the receiver argument.
                cachedMethod.invoke(LeftPadBridge.targetClass, appo_);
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
        // Erasure turns the cast into a no-op, letting the throwable escape undeclared.
        throw (T) ex;
    }
}
