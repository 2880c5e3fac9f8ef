/*
 * Reads the Cognito configuration by reflectively calling a no-argument getCognito method of
 * ApplicationIdentifierContainer on the supplied container. The Method is looked up by name,
 * parameter types and return type once, then cached in targetMethod. Errors from the lookup or
 * from getCognito escape unwrapped and undeclared through rethrow.
 */
package app.reflect;

import com.telmetia.leopard.config.Cognito;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CognitoConfigProvider {

    private static Class targetClass;
    private static Method targetMethod;


    public static Cognito getCognito(Object container) {
        try {
            Class local_targetClass = targetClass;
            Method local_targetMethod = targetMethod;
            // Only targetMethod is tested, so a failed lookup leaves it null and the next call
            // retries from the start.
            if (null == local_targetMethod) {
                try
                {
                    final Class[] paramsType = new Class[] {};
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.ApplicationIdentifierContainer");

                    local_targetMethod = ReflectUtil.findMethod(targetClass, "getCognito", paramsType, FunctionDelegateComparator.classForName("com.telmetia.leopard.config.Cognito"));
                    local_targetMethod.setAccessible(true);
                    targetMethod = local_targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The container is the receiver; if getCognito is an instance method,
                // Method.invoke throws NullPointerException for a null container and
                // IllegalArgumentException for an object of another class.
                return (Cognito)local_targetMethod.invoke(container, new Object[]{});
            } catch (InvocationTargetException e){
                throw e.getCause();
            } catch (IllegalAccessException e2){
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
