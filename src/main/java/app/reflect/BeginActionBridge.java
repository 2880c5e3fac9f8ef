/*
 * Calls begin on an object of the class named ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.zqdei4,
 * passing an eCgcJ0, a String and an Attributes. The Method is looked up once and kept in static
 * fields. begin declares Throwable instead of using rethrow, so callers must handle whatever the
 * target throws.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BeginActionBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    
    public static void begin(Object obj, Object arg0, Object arg1, Object arg2) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // This array must match the target's parameter order, and also the order in which
                // arg0, arg1 and arg2 are passed to invoke below.
                Class[] parameterTypes = new Class[]{ 
                    FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.eCgcJ0"), 
                    FunctionDelegateComparator.classForName("java.lang.String"), 
                    FunctionDelegateComparator.classForName("org.xml.sax.Attributes")
                };
                clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.zqdei4");
                cachedClass = clazz;
                method = ReflectUtil.findMethod(clazz, "begin", parameterTypes, void.class);
                // Lets invoke reach the method even when it is not public. Without this call,
                // invoke would throw IllegalAccessException for a non-public member.
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            method.invoke(obj, arg0, arg1, arg2);
        } catch (InvocationTargetException e) {
            // The target's own exception reaches the caller, not the InvocationTargetException
            // that wraps it.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
