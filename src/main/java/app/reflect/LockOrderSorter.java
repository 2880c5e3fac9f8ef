/*
 * Calls sortUnassociatedLocks on a lock order object through reflection, passing two lists and
 * returning the list it yields. The Method is found by its two List parameters and List return
 * type once, then cached in static fields. The method declares Throwable, so every failure
 * propagates directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockOrderSorter {
    private static Class targetClass = null;
    /**
     * Assigned only after targetClass and the accessibility flag are set.
     */
    private static Method cachedMethod = null;

    public static List sortUnassociatedLocks (Object arg0, Object arg1, Object arg2)
            throws Throwable
    {
        Class callingClass = targetClass;
        Method method = cachedMethod;

        if (method == null)
        {
            try
            {
                // The lookup needs an exact signature with two List parameters.
                Class[] args = { FunctionDelegateComparator.classForName("java.util.List"),
                        FunctionDelegateComparator.classForName("java.util.List") };
                Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                targetClass = callingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.UnassociatedLockOrder");
                method = ReflectUtil.findMethod(callingClass, "sortUnassociatedLocks",
                        args, returnType);
                // Permits calling the method even if it is not public.
                method.setAccessible(true);
                cachedMethod = method;
            }
            catch (ClassNotFoundException cnf)
            {
                // Reports a missing class as an unchecked error.
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }

        try
        {
            // arg0 is the receiver; arg1 and arg2 become the first and second List arguments, in
            // that order.
            return (List)method.invoke(arg0, arg1, arg2);
        }
        catch (InvocationTargetException ite)
        {
            // Throws the exception the sort method raised, not InvocationTargetException.
            throw ite.getCause();
        }
        catch (IllegalAccessException ia)
        {
            throw ia.getCause();
        }
    }
}
