/*
 * Calls setData with one String argument on an FwLocation instance through reflection, caching the
 * resolved method in a static field after the first lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FwLocationDataSetter {

    private static Class targetClass;
    private static Method targetMethod;

    /**
     * dataObject is typed Object but the looked-up method takes a String, so invoke throws
     * IllegalArgumentException for any non-null value that is not a String. Errors propagate
     * through the declared throws Throwable.
     */
    public static void setData(Object target, Object dataObject) throws Throwable {
        Class c = targetClass;
        Method m = targetMethod;
        if (m == null) {
            try {
                Class[] mParameterTypes = {
                        FunctionDelegateComparator.classForName("java.lang.String"),
                };
                Class mReturnType = void.class;
                targetClass = c = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.factory.FwLocation");
                m = ReflectUtil.findMethod(c, "setData", mParameterTypes, mReturnType);
                m.setAccessible(true);
                targetMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Because dataObject has static type Object, it is wrapped as the single varargs
            // element, so even a null value is passed as one null argument.
            m.invoke(target, dataObject);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
