/*
 * Reports a boolean by reflectively calling the no-argument isIconTinted on an object of the owner
 * class named below. The Method is looked up once and cached, and the boxed result is unwrapped
 * before return.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IconTintedAccessor {

    private static Class targetClass;

    private static Method targetMethod;

    public static boolean isIconTinted(Object thizz) {
        try {
            Object returnValue;
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[0];
                    // Boolean.TYPE stands for the primitive boolean return type in the signature
                    // match.
                    Class returnType = Boolean.TYPE;
                    Class ownerClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.qjg5K6");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "isIconTinted", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                returnValue = (Boolean) method.invoke(thizz, new Object[0]);
                // invoke returns the primitive as a Boolean; booleanValue unwraps it.
                return ((Boolean) returnValue).booleanValue();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Every throwable reaches the caller undeclared through sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Erased cast, so t leaves unchanged.
        throw (T) t;
    }
}
