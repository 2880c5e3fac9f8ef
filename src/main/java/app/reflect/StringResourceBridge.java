/*
 * Calls GenericsUtil.getStringResourceByName(Context, String) through reflection and returns its
 * String result. The Method is resolved on first use and kept in a static field, so later calls
 * skip the lookup. Exceptions are not wrapped: the method declares throws Throwable and passes
 * unwrapped causes straight on.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StringResourceBridge {

    private static Method stringResourceMethod;

    private static Class stringResourceClass;

    public static String resolveStringResource(Object context, Object name) throws Throwable {
            Class reflectClass = stringResourceClass;

            Method reflectMethod = stringResourceMethod;

            if(reflectMethod == null) {
                try {
                    // Context comes first and the name second, and the invoke call below passes
                    // context and name in that order.
                    Class[] reflectCallParams = new Class[] {
                            FunctionDelegateComparator.classForName("android.content.Context"),
                            FunctionDelegateComparator.classForName("java.lang.String")
                    };
                    Class reflectReturnType = FunctionDelegateComparator.classForName("java.lang.String");
                    reflectClass = stringResourceClass = FunctionDelegateComparator.classForName("com.mikepenz.iconics.utils.GenericsUtil");
                    reflectMethod = ReflectUtil.findMethod(reflectClass, "getStringResourceByName", reflectCallParams, reflectReturnType);
                    reflectMethod.setAccessible(true);
                    stringResourceMethod = reflectMethod;
                } catch(ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // The Class object is the receiver, which invoke ignores when the target is
                // static. A null result is returned as null.
                return (String) reflectMethod.invoke(stringResourceClass, context, name);
            } catch(InvocationTargetException invocationTargetException) {
                // Callers get the exception thrown by getStringResourceByName itself rather than
                // the reflection wrapper.
                throw invocationTargetException.getCause();
            } catch(IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        }

}
