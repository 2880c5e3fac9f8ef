/*
 * Sets the layout resource of a radio button preference by reflectively invoking
 * setLayoutResource(int) on the given object. The method is resolved against the int parameter
 * type and void return on the first call, then made accessible and cached for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class RadioButtonLayoutSetter {
    private static Method targetMethod;
    private static Class targetClass;

    public static void setLayoutResource(Object receiver, int layoutResId)
        throws Throwable {
        Class cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                Class loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_preferences.RadioButtonPreference");
                targetClass = loadedClass;
                Method foundMethod = ReflectUtil.findMethod(loadedClass, "setLayoutResource",
                    new Class[]{Integer.TYPE}, Void.TYPE);
                method = foundMethod;
                foundMethod.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // The resource id is boxed for invoke and unboxed to the int parameter. For example,
            // id 42 is passed as Integer 42 and arrives as 42.
            method.invoke(receiver, new Object[]{Integer.valueOf(layoutResId)});
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException re) {
            throw re.getCause();
        }
    }
}
