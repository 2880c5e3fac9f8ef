package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addError(String, Throwable) on an SimpleRuleStore target through reflection, without declaring
 * checked exceptions.
 */
public class SimpleRuleStoreAddErrorBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    
    public static void addError(Object obj, Object arg0, Object arg1) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The second parameter is the Throwable being reported, not one that is
                    // thrown; it is passed to the target as an ordinary argument.
                    Class[] parameterTypes = new Class[]{ 
                        FunctionDelegateComparator.classForName("java.lang.String"), 
                        FunctionDelegateComparator.classForName("java.lang.Throwable")
                    };
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.SimpleRuleStore");
                    cachedClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "addError", parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(obj, arg0, arg1);
            } catch (InvocationTargetException e) {
                // An exception thrown by addError itself is unwrapped and rethrown, rather than
                // being added as an error.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // The throw keeps the compiler satisfied; rethrow itself never returns normally.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }
}
