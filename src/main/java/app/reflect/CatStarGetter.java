/*
 * Reads the CatStar value held by a UrlContainer object by reflectively calling its getter,
 * resolving and caching the method on the first call.
 */
package app.reflect;

import com.telmetia.leopard.config.CatStar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CatStarGetter {

    private static Class targetClass;
    private static Method targetMethod;

    /**
     * The target is the receiver of an instance call, so it must be a UrlContainer instance.
     * Errors propagate through the declared throws Throwable rather than through a rethrow helper.
     */
    public static CatStar getCatStar(Object target) throws Throwable {
        Class c = targetClass;
        Method m = targetMethod;
        if (m == null) {
            try {
                Class[] mParameterTypes = {
                };
                Class mReturnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.CatStar");
                targetClass = c = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.UrlContainer");
                m = ReflectUtil.findMethod(c, "getCatStar", mParameterTypes, mReturnType);
                m.setAccessible(true);
                targetMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // A null result passes the CatStar cast unchanged and is returned as null.
            return (CatStar) m.invoke(target);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
