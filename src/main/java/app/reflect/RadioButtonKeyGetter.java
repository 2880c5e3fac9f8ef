/*
 * Reads the key of a radio button preference by calling its getKey method reflectively and
 * returning the String. java.lang.String is loaded by name to state the expected return type for
 * the lookup, which runs once and is then cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class RadioButtonKeyGetter {
    private static Method targetMethod;
    private static Class targetClass;

    public static String getKey(Object receiver)
        throws Throwable {
        Class cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                // If the preference class cannot be loaded, nothing is cached and the error
                // surfaces as NoClassDefFoundError.
                Class loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_preferences.RadioButtonPreference");
                targetClass = loadedClass;
                Method foundMethod = ReflectUtil.findMethod(loadedClass, "getKey", new Class[0], returnType);
                method = foundMethod;
                foundMethod.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // A null key from the preference comes back as null, since the cast does not fail on
            // null.
            return ((String) method.invoke(receiver));
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException re) {
            throw re.getCause();
        }
    }
}
