/*
 * Calls setContext on an object of the class named ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.zqdei4,
 * with an argument of the class named ch.nfTz20.cqRdj9.gaIQN3.exMpT5. This is the same target
 * class that BeginActionBridge uses. SetContextBridge has the same setContext(Object, Object)
 * shape but resolves a different class and parameter type, so the two bridges cannot be swapped.
 * Failures leave through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SetActionContextBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    
    public static void setContext(Object obj, Object arg0) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{ 
                        FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.exMpT5")
                    };
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.zqdei4");
                    cachedClass = clazz;
                    // The lookup is keyed on exMpT5 as the parameter type. An object of another
                    // class passed as arg0 makes invoke throw IllegalArgumentException.
                    method = ReflectUtil.findMethod(clazz, "setContext", parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The receiver must be an instance of zqdei4. A null receiver makes invoke throw
                // NullPointerException, which is then rethrown by the outer catch.
                method.invoke(obj, arg0);
            } catch (InvocationTargetException e) {
                // The unwrapped cause keeps the type that setContext threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Rethrown unchanged, including the NoClassDefFoundError from a failed lookup.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast is erased, so the throwable propagates without being declared.
        throw (T)t;
    }
}
