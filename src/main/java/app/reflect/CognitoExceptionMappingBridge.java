/*
 * Turns a context, a String and a Throwable into an AuthException by calling a parse method found
 * by reflection on a mapping class. The first call looks the method up by its name, its three
 * parameter types and its AuthException return type, then stores it in static fields. Exceptions
 * raised inside parse reach the caller as themselves, without being declared.
 */
package app.reflect;

import com.telmetia.leopard.api.login.AuthException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CognitoExceptionMappingBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static AuthException parseAuthException(Object obj, Object obj2, Object obj3) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            // All four class names go through classForName. If any of them is missing,
            // targetMethod stays null, so the next call tries the whole lookup again.
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(
                            targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.login.CognitoExceptionMapping"),
                            "parse",
                            new Class[] {FunctionDelegateComparator.classForName("android.content.Context"),
                                    FunctionDelegateComparator.classForName("java.lang.String"),
                                    FunctionDelegateComparator.classForName("java.lang.Throwable")},
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.api.login.AuthException"));
                    // Lets invoke reach parse even when it is not public.
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The Class object is the receiver, which invoke ignores for a static method. The
                // arguments must match Context, String and Throwable in that order, otherwise
                // invoke throws IllegalArgumentException.
                return (AuthException) method.invoke(targetClass, new Object[] {obj, obj2, obj3});
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
