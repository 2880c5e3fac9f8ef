/*
 * Lets code holding plain Objects ask a logback AbstractIncludeAction for an input URL built from
 * an interpretation context and SAX attributes. The first call resolves InterpretationContext,
 * Attributes, URL and the target class by name, then finds the Method, opens it and stores it
 * statically. Exceptions from the target are unwrapped and rethrown unchanged through the rethrow
 * helper.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getInputURL with an InterpretationContext and SAX Attributes reflectively and returns its URL; the Method
 * is cached after the first lookup.
 */
public class InputUrlBridge
{

    private static Method method;
    /**
     * Set as a side effect of the lookup argument below, even when the lookup then fails.
     */
    private static Class targetClass;

    public static URL getInputUrl(Object targetObject, Object ec, Object attributeObject)
    {
        try
        {
            Class targetClass = InputUrlBridge.targetClass;
            Method method = InputUrlBridge.method;
            // Once this field is set, later calls skip every class resolution and go straight to
            // invoke.
            if(method == null)
            {
                try
                {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.InterpretationContext"), FunctionDelegateComparator.classForName("org.xml.sax.Attributes")};
                    Class returnType = FunctionDelegateComparator.classForName("java.net.URL");
                    method = ReflectUtil.findMethod(
                            InputUrlBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.AbstractIncludeAction"),
                            "getInputURL",
                            parameterTypes,
                            returnType);
                    method.setAccessible(true);
                    InputUrlBridge.method = method;
                }
                catch(ClassNotFoundException cnfex)
                {
                    throw new NoClassDefFoundError(cnfex.getMessage());
                }
            }
            try
            {
                // The three-argument invoke maps ec and attributeObject to the two declared
                // parameters in that order.
                return (URL)method.invoke(targetObject, ec, attributeObject);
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
            // This also covers the NoClassDefFoundError, which is unchecked and passes through
            // unchanged.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T)thrown;
    }

}
