/*
 * Calls an instance method named decrypt on a cipher factory object through reflection, passing a
 * key factory, an IV factory and a byte array, and returns the byte array it yields. The Method is
 * resolved once from its parameter and return types, cached in static fields and reused on later
 * calls. process is a second entry point to the same call. Checked exceptions from the lookup or
 * from the target reach the caller unwrapped through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CipherFactoryInvoker {
    private static Class targetClass = null;
    /**
     * Assigned only after targetClass, so whenever this is non-null, targetClass has already been
     * set.
     */
    private static Method cachedMethod = null;

    public static byte[] encrypt (Object arg0, Object arg1, Object arg2, byte[] arg3)
            throws NoSuchMethodException
    {
        try
        {
            Class callingClass = targetClass;
            Method method = cachedMethod;

            if (method == null)
            {
                try
                {
                    // The order must match the declared parameter list of decrypt, or the lookup finds a
                    // different method or none.
                    Class[] args = { FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.config.SecretKeySpecFactory"),
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.config.IvParameterSpecFactory"),
                            FunctionDelegateComparator.classForName("[B") };
                    // "[B" is the JVM binary name for byte[], so both the return type and the
                    // third parameter are byte arrays.
                    Class returnType = FunctionDelegateComparator.classForName("[B");
                    targetClass = callingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.config.CipherFactory");
                    // Matching uses the parameter classes and the return type together, so an
                    // overload with other types is not picked.
                    method = ReflectUtil.findMethod(callingClass, "decrypt",
                            args, returnType);
                    // Allows the call even when decrypt is not public.
                    method.setAccessible(true);
                    cachedMethod = method;
                }
                catch (ClassNotFoundException cnf)
                {
                    throw new NoClassDefFoundError(cnf.getMessage());
                }
            }

            try
            {
                // arg0 is the object the method runs on; arg1 to arg3 fill the three declared
                // parameters in order: key factory, IV factory, then the input bytes.
                return (byte[])method.invoke(arg0, arg1, arg2, arg3);
            }
            catch (InvocationTargetException ite)
            {
                // Passes on the exception decrypt itself threw, not the reflection wrapper.
                throw ite.getCause();
            }
            catch (IllegalAccessException ia)
            {
                throw ia.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            // rethrow always throws, so this throw only marks the block as never completing
            // normally.
            throw rethrow(undeclared);
        }
    }

    // Lets a checked exception pass through a method that does not declare it.
    private static <T extends Throwable> RuntimeException rethrow (Throwable thrown)
            throws T
    {
        // The erased cast lets any checked throwable escape unchanged.
        throw (T)thrown;
    }

    public static byte[] process(Object arg0, Object arg1, Object arg2, byte[] arg3) throws NoSuchMethodException {
        return encrypt(arg0, arg1, arg2, arg3);
    }
}
