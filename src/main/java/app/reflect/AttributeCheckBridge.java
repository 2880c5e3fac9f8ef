/*
 * Calls checkAttributes(Attributes) on a logback AbstractIncludeAction instance by reflection and
 * returns its boolean. The first call resolves the parameter and target classes by name, finds the
 * Method, makes it accessible and stores it in a static field that later calls reuse. Exceptions
 * thrown by the target method are unwrapped and rethrown unchanged, and checked ones leave without
 * being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AttributeCheckBridge
{

    private static Method method;
    private static Class targetClass;

    public static boolean checkAttributes(Object targetObject, Object attributesObject)
    {
        try
        {
            Class targetClass = AttributeCheckBridge.targetClass;
            Method method = AttributeCheckBridge.method;
            // A lookup that throws never reaches the assignment below, so the field stays null and
            // the next call tries the whole lookup again.
            if(method == null)
            {
                try
                {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("org.xml.sax.Attributes")};
                    method = ReflectUtil.findMethod(
                            AttributeCheckBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.AbstractIncludeAction"),
                            "checkAttributes",
                            parameterTypes,
                            boolean.class);
                    method.setAccessible(true);
                    AttributeCheckBridge.method = method;
                }
                catch(ClassNotFoundException cnfex)
                {
                    throw new NoClassDefFoundError(cnfex.getMessage());
                }
            }
            try
            {
                // The target must be an AbstractIncludeAction and a non-null argument must be SAX
                // Attributes, or invoke throws; the boxed Boolean result is unboxed for the
                // primitive return.
                return (Boolean)method.invoke(targetObject, attributesObject);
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
        throw (T)thrown;
    }

}
