/*
 * Calls startElement on an Interpreter with three Strings and an Attributes. The Method is
 * resolved on the first call and kept in static fields, and target exceptions are unwrapped and
 * thrown under the declared Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls startElement on a Interpreter target through reflection, passing three Strings followed by an
 * Attributes.
 */
public class StartElementBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    
    public static void startElement(Object obj, Object arg0, Object arg1, Object arg2, Object arg3) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // This array has four entries, and invoke below passes exactly four arguments,
                // arg0 to arg3. Adding or removing a parameter means changing both places
                // together, or the lookup and the call will no longer agree.
                Class[] parameterTypes = new Class[]{ 
                    FunctionDelegateComparator.classForName("java.lang.String"), 
                    FunctionDelegateComparator.classForName("java.lang.String"), 
                    FunctionDelegateComparator.classForName("java.lang.String"), 
                    FunctionDelegateComparator.classForName("org.xml.sax.Attributes")
                };
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.Interpreter");
                cachedClass = clazz;
                // The four parameter types and the void return type together pick out the one
                // startElement overload.
                method = ReflectUtil.findMethod(clazz, "startElement", parameterTypes, void.class);
                method.setAccessible(true);
                // Stored after setAccessible, so only a usable Method is ever cached.
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The first three arguments must be Strings or null, and the fourth must be an
            // Attributes or null. Anything else makes invoke throw IllegalArgumentException, which
            // is not caught here.
            method.invoke(obj, arg0, arg1, arg2, arg3);
        } catch (InvocationTargetException e) {
            // The target's own exception is thrown instead of InvocationTargetException.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
