/*
 * Reports an error message and a throwable to a dNmJr3 object by calling its void addError(String,
 * Throwable) through reflection. The first call loads both parameter classes and the owner, finds
 * the Method and caches it, and later calls reuse it. Exceptions thrown by addError come back
 * unwrapped and undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ErrorAddingBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static void addError(Object target, Object par1, Object par2) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The order here must match the call below, which passes par1 as the String
                    // and par2 as the Throwable. Arguments of other types make invoke throw
                    // IllegalArgumentException.
                    Class[] parameterTypes = { FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable") };
                    cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.mD4FN1.dNmJr3");
                    method = ReflectUtil.findMethod(cachedClass,  "addError",  parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException exc) {
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                method.invoke(target, par1, par2); 
                return;
            } catch (IllegalAccessException e) {
                throw (e.getCause());
            } catch (InvocationTargetException e) {
                throw (e.getCause());
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
