/*
 * Calls setClickable(boolean) on a circular image view object through reflection. The first call
 * loads the view class by name, finds the method with a boolean parameter and void return, makes
 * it accessible and caches it, and later calls reuse the cached Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CircleImageClickableSetter {
    private static Method targetMethod;
    private static Class targetClass;

    public static void setClickable(Object receiver, boolean clickable)
        throws Throwable {
        Class cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                Class loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.CircleImageView");
                targetClass = loadedClass;
                Method foundMethod = ReflectUtil.findMethod(loadedClass, "setClickable",
                    new Class[]{Boolean.TYPE}, Void.TYPE);
                method = foundMethod;
                foundMethod.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // The primitive is boxed because Method.invoke takes Object arguments, then unboxed
            // again to match the boolean parameter. A receiver of the wrong type raises
            // IllegalArgumentException, which is not caught here.
            method.invoke(receiver, new Object[]{Boolean.valueOf(clickable)});
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException re) {
            throw re.getCause();
        }
    }
}
