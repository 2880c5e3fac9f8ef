/*
 * Forwards callBodyAction to an Interpreter, with arg0 as the List and arg1 as the String. It uses
 * the same cached-Method pattern as CallBeginActionBridge, but with two parameters. Resolving and
 * invoking both happen inside callBodyAction, so no setup call is needed first.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls callBodyAction(List, String) on a Interpreter target through reflection, looking the method up
 * only on the first call.
 */
public class CallBodyActionBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    
    public static void callBodyAction(Object obj, Object arg0, Object arg1) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[]{ 
                    FunctionDelegateComparator.classForName("java.util.List"), 
                    FunctionDelegateComparator.classForName("java.lang.String")
                };
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.Interpreter");
                cachedClass = clazz;
                // void.class is the expected return type passed to findMethod, together with the
                // name and the two parameter types.
                method = ReflectUtil.findMethod(clazz, "callBodyAction", parameterTypes, void.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // invoke returns null for a void method, so its result is ignored.
            method.invoke(obj, arg0, arg1);
        } catch (InvocationTargetException e) {
            // The cause is thrown as is, and the declared throws Throwable covers it whatever its
            // type.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
