/*
 * Forwards a new value to a radio button preference's callChangeListener(Object) method through
 * reflection and returns its boolean verdict. On the first call the Object parameter type and the
 * preference class are loaded by name, and the boolean method is located, made accessible and
 * cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class RadioButtonChangeListener {
    private static Method targetMethod;
    private static Class targetClass;

    public static boolean callChangeListener(Object receiver, Object newValue)
        throws Throwable {
        Class cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.Object")};
                Class loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_preferences.RadioButtonPreference");
                targetClass = loadedClass;
                Method foundMethod = ReflectUtil.findMethod(loadedClass, "callChangeListener",
                    paramTypes, Boolean.TYPE);
                method = foundMethod;
                foundMethod.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // invoke returns the boolean boxed, and unboxing yields true or false exactly as the
            // target returned it. newValue may be any object, including null, because the declared
            // parameter type is Object.
            return ((Boolean) method.invoke(receiver, new Object[]{newValue}))
                .booleanValue();
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException re) {
            throw re.getCause();
        }
    }
}
