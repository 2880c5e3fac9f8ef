/*
 * Hands a Locator to an Interpreter by calling setDocumentLocator through reflection. The Method
 * is resolved on the first call and cached statically. GetLocatorBridge reads a Locator from a
 * different class, and its result can be passed here as arg0.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls setDocumentLocator(Locator) on a Interpreter target through reflection, with the same one-time
 * lookup and caching.
 */
public class SetDocumentLocatorBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    
    public static void setDocumentLocator(Object obj, Object arg0) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[]{ 
                    FunctionDelegateComparator.classForName("org.xml.sax.Locator")
                };
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.Interpreter");
                cachedClass = clazz;
                // The match requires a void setDocumentLocator that takes one Locator parameter.
                method = ReflectUtil.findMethod(clazz, "setDocumentLocator", parameterTypes, void.class);
                method.setAccessible(true);
                // Filled only once the lookup and setAccessible have both succeeded, so earlier
                // failures leave it null and the lookup is retried.
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // A null Locator is passed through to the target as null. invoke returns null for a
            // void method, and that result is ignored.
            method.invoke(obj, arg0);
        } catch (InvocationTargetException e) {
            // The caller sees setDocumentLocator's own exception rather than the reflection
            // wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
