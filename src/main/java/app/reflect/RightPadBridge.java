/*
 * Calls the static rightPad of logback's SpacePadder with a builder, a text and a length,
 * resolving the (StringBuilder, String, int) Method on first use and keeping it in a static field.
 * It mirrors LeftPadBridge but has its own cache, and any exception, from the lookup or from
 * rightPad itself, is rethrown without wrapping despite the narrower throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls the static rightPad(StringBuilder, String, int) through reflection; the method is looked up once and cached.
 */
public class RightPadBridge {

    private static Class targetClass;
    private static Method cachedMethod;


    public static void rightPad(Object builder, Object text, int length) throws NoSuchMethodException {

        try {
            Class targetClass = RightPadBridge.targetClass;
            Method cachedMethod = RightPadBridge.cachedMethod;
            if (cachedMethod == null) {
                try {
                    // Three parameter types in call order, builder, text and length, with the last
                    // as primitive int.
                    Class[] param_classes = new Class[3];
                    param_classes[0] = FunctionDelegateComparator.classForName("java.lang.StringBuilder");
                    param_classes[1] = FunctionDelegateComparator.classForName("java.lang.String");
                    param_classes[2] = int.class;


                    Class return_classes;
                    return_classes = void.class;

                    RightPadBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.SpacePadder");
                    cachedMethod = ReflectUtil.findMethod(RightPadBridge.targetClass, "rightPad", param_classes, return_classes);
                    cachedMethod.setAccessible(true);
                    RightPadBridge.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException ex) {
                    // The cache stays null after this, so a later call retries the class lookup.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                Object[] appo_;
                appo_ = new Object[3];
                appo_[0] = builder;
                appo_[1] = text;
                // Autoboxed into the argument array and unboxed by invoke; for example, 12 travels
                // as Integer 12 and arrives as int 12.
                appo_[2] = length;
                // The method is static, so invoke ignores the receiver passed here.
                cachedMethod.invoke(RightPadBridge.targetClass, appo_);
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
        // The erased cast lets any throwable escape undeclared and unwrapped.
        throw (T) ex;
    }
}
