/*
 * Reads the URL string from a CatStar object by calling its no-argument getUrl method
 * reflectively. The Method is resolved once and cached statically. The method declares throws
 * Throwable, so callers must handle any failure themselves.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CatStarUrlReader {
    private static Class targetClass;
    private static Method cachedMethod;

    public static String catStarUrl(Object catStarObj) throws Throwable {
        Class targetClass = CatStarUrlReader.targetClass;
        Method cachedMethod = CatStarUrlReader.cachedMethod;

        if (cachedMethod == null) {
            try {

                Class[] parameters = new Class[]{};
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                targetClass = CatStarUrlReader.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.CatStar");
                (cachedMethod = ReflectUtil.findMethod(targetClass, "getUrl", parameters, returnType)).setAccessible(true);
                CatStarUrlReader.cachedMethod = cachedMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        Object returnValue;
        try {
            // With no argument array, invoke calls getUrl with catStarObj as the receiver.
            returnValue = cachedMethod.invoke(catStarObj);
        } catch (InvocationTargetException e) {
            throw e.getCause();

        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
        return (String) returnValue;
    }


}
