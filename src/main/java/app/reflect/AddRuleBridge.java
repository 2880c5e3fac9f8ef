/*
 * Calls addRule on an object of the class named ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.ervz08
 * through reflection, with arguments of the classes named mU0AM4 and zqdei4. The first call
 * resolves the classes and the Method and stores them in static fields. Later calls only invoke
 * the cached Method. Any failure leaves addRule as the original throwable through rethrow, even
 * though addRule declares no exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddRuleBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    
    public static void addRule(Object obj, Object arg0, Object arg1) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // The lookup runs while no Method is cached. cachedMethod is set only after
            // setAccessible succeeds, so a lookup that fails leaves it null and the next call
            // tries again from the start.
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{ 
                        FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.mU0AM4"), 
                        FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.zqdei4")
                    };
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.ervz08");
                    cachedClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "addRule", parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // Turns the checked ClassNotFoundException into an Error that keeps only the
                    // message, so it can pass through the catch below.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(obj, arg0, arg1);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so the caller sees the exception that addRule
                // itself threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Everything caught here is rethrown unchanged, including the NoClassDefFoundError
            // above.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is erased at runtime, so t leaves exactly as it came in. The
        // RuntimeException return type exists only so callers can write throw rethrow(t).
        throw (T)t;
    }
}
