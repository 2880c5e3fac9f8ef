/*
 * Reads getLocator from an object of the class named ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.np42h0.qXjEt1
 * through reflection and returns the Locator. The Method is cached after the first lookup, and
 * exceptions from the target are unwrapped and thrown under the declared Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.xml.sax.Locator;

public class GetLocatorBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    
    public static Locator getLocator(Object obj) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // getLocator takes no arguments, so the parameter array is empty, and invoke below
                // receives only the receiver.
                Class[] parameterTypes = new Class[0];
                Class returnType = FunctionDelegateComparator.classForName("org.xml.sax.Locator");
                clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.np42h0.qXjEt1");
                cachedClass = clazz;
                method = ReflectUtil.findMethod(clazz, "getLocator", parameterTypes, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // Nothing is cached when this is thrown, so a later call repeats the lookup.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // A null return from the target stays null after the cast.
            return (Locator)method.invoke(obj);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
