/*
 * Calls a method named getLineNumber, taking one argument and returning int, on an instance of a
 * class looked up by name, and returns the result. The parameter and target classes are resolved
 * from the class-name strings in the code on first use; the Method that is found is made
 * accessible and cached in a static field. Exceptions raised by the target are unwrapped and
 * rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LineNumberBridge
{

    private static Method method;
    private static Class targetClass;

    public static int getLineNumber(Object targetObject, Object ec)
    {
        try
        {
            Class targetClass = LineNumberBridge.targetClass;
            Method method = LineNumberBridge.method;
            if(method == null)
            {
                try
                {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.eCgcJ0")};
                    method = ReflectUtil.findMethod(
                            LineNumberBridge.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.zqdei4"),
                            "getLineNumber",
                            parameterTypes,
                            int.class);
                    method.setAccessible(true);
                    LineNumberBridge.method = method;
                }
                catch(ClassNotFoundException cnfex)
                {
                    // A class name that does not resolve ends up as this Error, which the outer
                    // catch rethrows.
                    throw new NoClassDefFoundError(cnfex.getMessage());
                }
            }
            try
            {
                // invoke hands back the int result boxed, so it is cast to Integer and unboxed for
                // the return.
                return (Integer)method.invoke(targetObject, ec);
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
