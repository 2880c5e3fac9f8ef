/*
 * Fetches the base Context of an IconicsContextWrapper by calling its getBaseContext() through
 * reflection. On the first call, the no-argument Method is resolved against the Context return
 * type and cached statically for later calls. Any exception, including one thrown by
 * getBaseContext itself, reaches the caller unchecked through rethrow.
 */
package app.reflect;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BaseContextBridge {

    private static Method baseContextMethod;

    private static Class baseContextClass;

    public static Context invokeBaseContext(Object instance) {
        try {
            Class reflectClass = baseContextClass;

            Method reflectMethod = baseContextMethod;

            if(reflectMethod == null) {
                try {
                    // An empty parameter array selects the no-argument overload.
                    Class[] reflectCallParams = new Class[]{};
                    Class reflectReturnType = FunctionDelegateComparator.classForName("android.content.Context");
                    reflectClass = baseContextClass = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsContextWrapper");
                    reflectMethod = ReflectUtil.findMethod(reflectClass, "getBaseContext", reflectCallParams, reflectReturnType);
                    reflectMethod.setAccessible(true);
                    baseContextMethod = reflectMethod;
                } catch(ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // instance must be an object the found Method can be called on. Otherwise
                // Method.invoke throws IllegalArgumentException, or NullPointerException for null,
                // and the outer catch rethrows it unchanged.
                return (Context) reflectMethod.invoke(instance);
            } catch(InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch(IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
