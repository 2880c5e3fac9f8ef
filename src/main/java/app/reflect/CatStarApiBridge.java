/*
 * Calls getCatStar on a service class by reflection with a String, a model object and an API
 * callback, and returns nothing to its caller. The method is resolved on the first call and cached
 * in the static fields. Checked and unchecked failures alike propagate without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CatStarApiBridge {
    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * The three arguments are passed positionally, so they must match String, the CatStar model
     * class and ApiCallback in that order.
     */
    public static void getCatStar(Object obj, Object obj2, Object obj3) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] clsArr = new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("com.telmetia.leopard.model.catstar.CatStar"), FunctionDelegateComparator.classForName("com.telmetia.leopard.api.generic.ApiCallback")};
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.catstar.service.CatStarApiService");
                    targetClass = cls;
                    // Void.TYPE selects a method declared void, so invoke yields null here and
                    // that value is dropped.
                    method = ReflectUtil.findMethod(cls, "getCatStar", clsArr, Void.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Only the class object is supplied as receiver, so the call works only as a
                // static invocation. Method.invoke ignores the receiver for a static method.
                method.invoke(targetClass, new Object[]{obj, obj2, obj3});
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
