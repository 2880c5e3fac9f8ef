/*
 * Calls addError(String, Throwable) reflectively on a target object. The parameter types and the
 * declaring class are loaded by name, the void Method is looked up and made accessible, and it is
 * cached in a static field so only the first successful call pays for the lookup. The method
 * declares no checked exceptions. Every throwable from loading, lookup or invocation goes through
 * sneakyThrow, so callers receive the original exception unchanged, even a checked one.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ErrorAdderBridge3
{
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * o is the receiver, and o2 and o3 are passed as the String and Throwable arguments. Values
     * not assignable to those types make invoke throw IllegalArgumentException, which is rethrown
     * as is.
     */
    public static void addError(Object o, Object o2, Object o3)  {
        try
        {
            Class clazz = ErrorAdderBridge3.cachedClass;
            Method method = ErrorAdderBridge3.cachedMethod;
            Class[] constructorParameters;
            Class clazz2;

            if (method == null) {
                try {
                    // The two-element array gives findMethod the signature (String, Throwable) in
                    // declaration order.
                    constructorParameters = new Class[2];

                    constructorParameters[0] = FunctionDelegateComparator.classForName("java.lang.String");
                    constructorParameters[1] = FunctionDelegateComparator.classForName("java.lang.Throwable");
                    clazz2 = void.class;
                    clazz = (ErrorAdderBridge3.cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.wbW6V4"));
                    method = ReflectUtil.findMethod(clazz, "addError", constructorParameters, clazz2);
                    method.setAccessible(true);
                    ErrorAdderBridge3.cachedMethod = method;
                } catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                method.invoke(o, o2, o3);
            }
            catch (InvocationTargetException e)
            {
                // Rethrows addError's own exception instead of the InvocationTargetException
                // wrapper.
                throw e.getCause();
            }
            catch (IllegalAccessException e)
            {
                throw e.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            // The RuntimeException return type only lets this be written as a throw statement.
            // sneakyThrow never returns normally.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it, so callers see the original exception
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
