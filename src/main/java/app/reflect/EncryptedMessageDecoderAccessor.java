/*
 * Calls decodeEncryptedMessage on a decoder object through reflection, passing one String and
 * returning the byte array it produces. The Method is found by its single String parameter and
 * byte[] return type on the first call, then cached in static fields. decode forwards to the same
 * call, and checked exceptions reach the caller unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EncryptedMessageDecoderAccessor {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    public static byte[] decodeEncryptedMessage (Object arg0, Object arg1)
            throws NoSuchMethodException
    {
        try
        {
            Class callingClass = targetClass;
            // Non-null only after a complete lookup, because it is assigned last.
            Method method = cachedMethod;

            if (method == null)
            {
                try
                {
                    // Exactly one String parameter; an overload with any other parameter list is
                    // not matched.
                    Class[] args = { FunctionDelegateComparator.classForName("java.lang.String") };
                    // "[B" is the binary name for byte[].
                    Class returnType = FunctionDelegateComparator.classForName("[B");
                    targetClass = callingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.config.Decoder");
                    method = ReflectUtil.findMethod(callingClass, "decodeEncryptedMessage",
                            args, returnType);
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
                // arg0 must be a decoder instance and arg1 the String argument. A value of another
                // type makes invoke throw IllegalArgumentException.
                return (byte[])method.invoke(arg0, arg1);
            }
            catch (InvocationTargetException ite)
            {
                // The caller gets the decoder's own exception instead of the reflection wrapper.
                throw ite.getCause();
            }
            catch (IllegalAccessException ia)
            {
                throw ia.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            // rethrow never returns; the throw only satisfies the compiler.
            throw rethrow(undeclared);
        }
    }

    // Lets a checked exception pass through a method that does not declare it.
    private static <T extends Throwable> RuntimeException rethrow (Throwable thrown)
            throws T
    {
        // The erased cast lets the checked throwable pass unchanged.
        throw (T)thrown;
    }

    public static byte[] decode(Object arg0, Object arg1) throws NoSuchMethodException {
        return decodeEncryptedMessage(arg0, arg1);
    }
}
