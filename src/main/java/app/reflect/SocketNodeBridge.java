/*
 * Calls socketNodeClosing(node) on a target object through reflection. The declaring class and the
 * single parameter type are both loaded by name. The void Method found for them is made accessible
 * and cached in a static field on first use. Exceptions thrown by the target, or during loading
 * and lookup, reach the caller as the original throwable via sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SocketNodeBridge
{
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * o is the receiver. node must be null or assignable to the loaded parameter type, or invoke
     * throws IllegalArgumentException.
     */
    public static void socketNodeClosing(Object o,  Object node) {
        try
        {
            Class clazz = SocketNodeBridge.cachedClass;
            Method method = SocketNodeBridge.cachedMethod;
            Class clazz2;
            Class[] constructorParameters;

            if (method == null) {
                try {
                    constructorParameters = new Class[1];

                    // The parameter type is loaded before the declaring class. If it is missing,
                    // the NoClassDefFoundError below fires before the declaring class is tried.
                    constructorParameters[0] =
                       FunctionDelegateComparator.classForName
                        ("ch.nfTz20.cqRdj9.nN17D9.zUoz67.tc2nj1");
                    clazz2 = void.class;
                    clazz = (SocketNodeBridge.cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.htFEW2"));
                    method = ReflectUtil.findMethod(clazz, "socketNodeClosing", constructorParameters, clazz2);
                    method.setAccessible(true);
                    SocketNodeBridge.cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                // invoke returns null for a void method, and that value is not used.
                method.invoke(o, node);
            }
            catch (InvocationTargetException e)
            {
                throw e.getCause();
            }
            catch (IllegalAccessException e)
            {
                throw e.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            // Unchecked rethrow keeps the original exception type for callers.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it, so callers see the original exception
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
