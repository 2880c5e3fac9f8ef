/*
 * Calls lookupImplicitAction on an Interpreter with an ElementPath, an Attributes and an
 * InterpretationContext, and returns the List it produces. The Method is resolved on the first
 * call and reused afterwards. Target exceptions are unwrapped and thrown under the declared
 * Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls lookupImplicitAction on a Interpreter target through reflection and returns its List result.
 */
public class LookupImplicitActionBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    
    public static List lookupImplicitAction(Object obj, Object arg0, Object arg1, Object arg2) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[]{ 
                    FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath"), 
                    FunctionDelegateComparator.classForName("org.xml.sax.Attributes"), 
                    FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.InterpretationContext")
                };
                // List is resolved by name because findMethod takes the expected return type, and
                // a reference type is loaded like the parameters.
                Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.Interpreter");
                cachedClass = clazz;
                // The name, parameter types and return type are all passed, so only a
                // lookupImplicitAction with exactly this shape is matched.
                method = ReflectUtil.findMethod(clazz, "lookupImplicitAction", parameterTypes, returnType);
                method.setAccessible(true);
                // Assigned last, so a failure anywhere above leaves the cache empty and the next
                // call starts over.
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // A null result passes through as null. The cast checks only the List type, not the
            // element types.
            return (List)method.invoke(obj, arg0, arg1, arg2);
        } catch (InvocationTargetException e) {
            // The caller sees the target's own exception.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
