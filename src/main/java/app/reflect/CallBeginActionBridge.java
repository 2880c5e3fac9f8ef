/*
 * Makes one reflective call into Interpreter, so callers can pass the List, String and Attributes
 * as plain Objects. Method.invoke checks their runtime types when the call is made and throws
 * IllegalArgumentException on a mismatch.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls callBeginAction(List, String, Attributes) on a Interpreter target through reflection, resolving
 * the Method once and reusing it afterwards.
 */
public class CallBeginActionBridge {
    private static Class cachedClass;
    /**
     * Stays null until the first lookup succeeds. Its null check alone decides whether a call
     * resolves the method or reuses it.
     */
    private static Method cachedMethod;
    
    public static void callBeginAction(Object obj, Object arg0, Object arg1, Object arg2) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[]{ 
                    FunctionDelegateComparator.classForName("java.util.List"), 
                    FunctionDelegateComparator.classForName("java.lang.String"), 
                    FunctionDelegateComparator.classForName("org.xml.sax.Attributes")
                };
                // Interpreter is resolved after the parameter types, so a missing parameter class
                // fails before the target class is loaded.
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.Interpreter");
                cachedClass = clazz;
                method = ReflectUtil.findMethod(clazz, "callBeginAction", parameterTypes, void.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // NoClassDefFoundError is an Error, so it passes the throws Throwable clause like
                // any other failure, and nothing is cached.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            method.invoke(obj, arg0, arg1, arg2);
        } catch (InvocationTargetException e) {
            // Unwrapping means a failure inside callBeginAction surfaces with its own type and
            // stack trace.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
