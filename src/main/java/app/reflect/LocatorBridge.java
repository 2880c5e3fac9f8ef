/*
 * Reads the SAX Locator from a logback Interpreter that is passed in as a plain Object. The
 * Locator return class and the Interpreter class are resolved by name only when no Method is
 * cached; the no-argument getLocator is then found, opened and stored statically for reuse.
 * Failures inside getLocator reach the caller with their own type through the rethrow helper.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.xml.sax.Locator;

/**
 * Returns the SAX Locator from getLocator, called reflectively on a Interpreter instance; the Method is
 * cached after the first lookup.
 */
public class LocatorBridge
{

    private static Method method;
    private static Class targetClass;

    public static Locator getLocator(Object targetObject)
    {
        try
        {
            Class targetClass = LocatorBridge.targetClass;
            Method method = LocatorBridge.method;
            // A lookup that throws leaves the field null, so the next call retries it.
            if(method == null)
            {
                try
                {
                    Class returnType = FunctionDelegateComparator.classForName("org.xml.sax.Locator");
                    method = ReflectUtil.findMethod(
                            LocatorBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.Interpreter"),
                            "getLocator",
                            new Class[0],
                            returnType);
                    method.setAccessible(true);
                    LocatorBridge.method = method;
                }
                catch(ClassNotFoundException cnfex)
                {
                    throw new NoClassDefFoundError(cnfex.getMessage());
                }
            }
            try
            {
                // targetObject must be an Interpreter; the Locator, or null, is returned as given.
                return (Locator)method.invoke(targetObject);
            }
            catch(InvocationTargetException itex)
            {
                throw itex.getCause();
            }
            catch(IllegalAccessException iaex)
            {
                throw iaex.getCause();
            }
        }
        catch(Throwable undeclared)
        {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast is unchecked and erased, so it succeeds for any Throwable, and the throw
        // rethrows the original object.
        throw (T)thrown;
    }

}
