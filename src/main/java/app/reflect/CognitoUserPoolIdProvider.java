/*
 * Reads the user pool id from a Cognito object by reflectively calling its no-argument
 * getCognitoUserPoolId method. The lookup runs once and its Method is cached in targetMethod, so
 * later calls only invoke. Any exception escapes undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CognitoUserPoolIdProvider {

    private static Class targetClass;
    private static Method targetMethod;

    public static String getCognitoUserPoolId(Object cognito) {
        try {
            Class  local_targetClass = targetClass;
            Method local_targetMethod = targetMethod;
            // Only the cached Method decides whether to look up; targetClass is rewritten on each
            // lookup but not read for the call.
            if (null == local_targetMethod) {
              try
                {
                    final Class[] paramsType = new Class[] {};

                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.Cognito");

                    local_targetMethod = ReflectUtil.findMethod(targetClass, "getCognitoUserPoolId", paramsType, FunctionDelegateComparator.classForName("java.lang.String"));
                    local_targetMethod.setAccessible(true);
                    targetMethod = local_targetMethod;

                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

                try {
                    // The cognito argument is the receiver, and the result is cast to String; a
                    // null return passes the cast and reaches the caller as null.
                    return (String)local_targetMethod.invoke(cognito, new Object[] {});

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
