/*
 * Looks up a string resource id for a name by reflectively calling ResourceUtility.getStringId
 * with a Context and a String. The Method is resolved once, cached, and reused. The int result
 * comes back boxed and is unboxed here, and failures escape undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StringIdResolver {
    private static Class targetClass;
    private static Method targetMethod;

    public static int getStringId(final Object context, final Object name)
    {
        try {
            Class local_targetClass = targetClass;
            Method local_targetMethod = targetMethod;
            if (null == local_targetMethod) {
                try
                {
                    // context must be a Context and name a String, or null, to fit these parameter
                    // types when the method is invoked.
                    final Class[] paramTypes = new Class[] {FunctionDelegateComparator.classForName("android.content.Context"), FunctionDelegateComparator.classForName("java.lang.String")};

                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ResourceUtility");
                    local_targetMethod = ReflectUtil.findMethod(targetClass, "getStringId", paramTypes, Integer.TYPE);
                    local_targetMethod.setAccessible(true);
                    targetMethod = local_targetMethod;

                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

                try {
                    // Method.invoke boxes the primitive int result into an Integer, which is
                    // therefore never null, and the return statement unboxes it to int.
                    return (Integer)local_targetMethod.invoke(targetClass, new Object[]{context, name});

            } catch (InvocationTargetException e) {
                    throw e.getCause();
                } catch (IllegalAccessException e2) {
                    throw e2.getCause();
                }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
