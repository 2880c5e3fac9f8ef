/*
 * Maps a Throwable to a message string by reflectively calling getCorrespondingCognitoErrorMessage
 * of CognitoExceptionMapping with a Context and the error. The Method is resolved once and cached
 * in static fields. There is no rethrow wrapper here; the method declares throws Throwable, so
 * callers must handle whatever the lookup or the target throws.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CognitoErrorMessageResolver {

    private static Class targetClass;
    private static Method targetMethod;

    public static String getCorrespondingCognitoErrorMessage(final Object context,final Object error) throws Throwable {
        Class local_targetClass = targetClass;
        Method local_targetMethod = targetMethod;
        if (null == local_targetMethod) {
            try
            {
                // The lookup matches on exactly these two parameter types, so context and error
                // must be a Context and a Throwable, or null, when invoked.
                final Class <?> [] paramTypes = new Class[]{FunctionDelegateComparator.classForName("android.content.Context"), FunctionDelegateComparator.classForName("java.lang.Throwable")};

                 targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.login.CognitoExceptionMapping");

                local_targetMethod = ReflectUtil.findMethod(targetClass, "getCorrespondingCognitoErrorMessage",paramTypes,FunctionDelegateComparator.classForName("java.lang.String"));
                local_targetMethod.setAccessible(true);
                targetMethod = local_targetMethod;

            } catch (ClassNotFoundException  e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }


        try {
            return (String)local_targetMethod.invoke(targetClass, new Object[]{context, error});
        } catch (InvocationTargetException e) {
            // Rethrows the mapping's own exception rather than the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e2) {
            throw e2.getCause();
        }
        }
}
