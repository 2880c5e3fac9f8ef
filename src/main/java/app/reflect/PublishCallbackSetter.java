/*
 * Invokes a one-argument setPublishCallback method through reflection on a target. The parameter
 * type and the declaring class are both resolved by name through
 * FunctionDelegateComparator.classForName. The found Method is stored in a static field after the
 * first successful lookup and reused after that. Anything setPublishCallback throws reaches the
 * caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PublishCallbackSetter {
    private static Method cachedMethod;
    private static Class cachedClass;
    public static void applyPublishCallback(Object target, Object callback) {
        try {
            Class cachedClass;
            Method cachedMethod;
            Class[] args;
            Class ret;
            cachedClass = PublishCallbackSetter.cachedClass;
            cachedMethod = PublishCallbackSetter.cachedMethod;
            // Look the method up once and cache it
            if (cachedMethod == null) {
                try{
                    // The callback argument must be an instance of this parameter class or null;
                    // otherwise Method.invoke throws IllegalArgumentException.
                    args = new Class[]{FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.klamp8")};
                    ret  = void.class;
                    cachedClass = PublishCallbackSetter.cachedClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.twCbH8");
                    cachedMethod = ReflectUtil.findMethod(cachedClass, "setPublishCallback", args, ret);
                    cachedMethod.setAccessible(true);
                    PublishCallbackSetter.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                cachedMethod.invoke(target, callback);
                return;
            } catch (InvocationTargetException e) {
                // The cause is the exception setPublishCallback itself raised; the outer catch
                // rethrows it unchanged.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // A missing class surfaces here as NoClassDefFoundError, and a failed method lookup
            // surfaces here as well.
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
