/*
 * Gets a CognitoUserSession from a session continuation object by calling its no-argument
 * getSession method. On the first call the method is found by reflection with CognitoUserSession
 * as its return type, then stored in static fields. Any exception from getSession reaches the
 * caller unchanged.
 */
package app.reflect;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SessionContinuationBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static CognitoUserSession getCognitoSession(Object obj) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            // Resolved lazily, so the continuation class is loaded only when a session is first
            // requested.
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(
                            targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.rx.cognito.models.continuations.SessionContinuation"),
                            "getSession", new Class[] {},
                            FunctionDelegateComparator.classForName("com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // obj is the receiver. The cast result is null if getSession returns null.
                return (CognitoUserSession) method.invoke(obj, new Object[] {});
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared$) {
            // Catches every Throwable, so the NoClassDefFoundError from the lookup also passes
            // through rethrow$ unchanged.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
