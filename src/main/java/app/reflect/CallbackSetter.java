/*
 * Invokes a one-argument setCallback method through reflection on a target. The parameter type and
 * the declaring class are both resolved by name through FunctionDelegateComparator.classForName.
 * After the first successful lookup, the Method is cached in a static field and reused. Until
 * then, every call repeats the lookup. Exceptions from the call come out as the original
 * throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CallbackSetter {
    private static Method cachedMethod;
    private static Class cachedClass;
    public static void applyCallback(Object target, Object callback) {
        try {
            Class cachedClass;
            Method cachedMethod;
            Class[] args;
            Class ret;
            cachedClass = CallbackSetter.cachedClass;
            cachedMethod = CallbackSetter.cachedMethod;
            // Look the method up once and cache it
            if (cachedMethod == null) {
                try{
                    // The callback argument must be an instance of this parameter class or null;
                    // otherwise Method.invoke throws IllegalArgumentException.
                    args = new Class[]{FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.aqfjM0")};
                    ret  = void.class;
                    cachedClass = CallbackSetter.cachedClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.ahb8J2");
                    cachedMethod = ReflectUtil.findMethod(cachedClass, "setCallback", args, ret);
                    cachedMethod.setAccessible(true);
                    CallbackSetter.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                cachedMethod.invoke(target, callback);
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Everything thrown above ends up here and is rethrown as it is, including the
            // unwrapped cause, a NoClassDefFoundError, or a failure from findMethod. This is why
            // the public method needs no throws clause.
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
