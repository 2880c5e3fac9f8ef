/*
 * Turns an HTML String into a Spanned by calling ResourceUtility.htmlFrom through reflection. The
 * Method is found once, with a String parameter and a Spanned return type, and then cached. The
 * call passes cachedClass as the receiver, which Method.invoke disregards for static methods.
 */
package app.reflect;

import android.text.Spanned;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ResourceHtmlBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static Spanned htmlFrom(Object html) {
        try {
            Class targetClass = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The parameter is declared as String, so html must be a String or null
                    // despite its Object type.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                    Class returnType = FunctionDelegateComparator.classForName("android.text.Spanned");
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ResourceUtility");
                    method = ReflectUtil.findMethod(cachedClass, "htmlFrom", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] args = {html};
                // Wrapping html in an Object array keeps it as the single argument, even if html
                // were itself an array.
                return (Spanned) method.invoke(cachedClass, args);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            // This catch also takes the NoClassDefFoundError from a failed lookup.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
