/*
 * Reads the Interpreter out of a logback InterpretationContext that is held as a plain Object.
 * Resolution happens once: the Interpreter return class and the InterpretationContext class are
 * loaded by name, the no-argument method is found with an empty parameter array, opened, and kept
 * in a static field. After that, each call is a single invoke whose failures are unwrapped and
 * rethrown unchanged.
 */
package app.reflect;

import ch.qos.logback.core.joran.spi.Interpreter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Returns the Interpreter from getJoranInterpreter, called reflectively on an InterpretationContext instance, with the
 * Method cached after the first lookup.
 */
public class JoranInterpreterBridge
{

    private static Method method;
    private static Class targetClass;

    public static Interpreter getJoranInterpreter(Object targetObject)
    {
        try
        {
            Class targetClass = JoranInterpreterBridge.targetClass;
            Method method = JoranInterpreterBridge.method;
            // A null field is the only trigger for the lookup, so the lookup reruns until one
            // attempt gets through setAccessible.
            if(method == null)
            {
                try
                {
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.Interpreter");
                    // The empty Class array selects the form that takes no parameters.
                    method = ReflectUtil.findMethod(
                            JoranInterpreterBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.InterpretationContext"),
                            "getJoranInterpreter",
                            new Class[0],
                            returnType);
                    method.setAccessible(true);
                    JoranInterpreterBridge.method = method;
                }
                catch(ClassNotFoundException cnfex)
                {
                    throw new NoClassDefFoundError(cnfex.getMessage());
                }
            }
            try
            {
                // targetObject must be an InterpretationContext; null or another type makes invoke throw.
                return (Interpreter)method.invoke(targetObject);
            }
            catch(InvocationTargetException itex)
            {
                // An exception thrown by the getter itself propagates with its original type.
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
