/*
 * Calls notifyChanged on a radio button preference through reflection. The no-argument void method
 * is resolved on the first call and the cached Method is reused afterwards. Exceptions from the
 * preference are unwrapped and rethrown under the declared Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class RadioButtonNotifier {
    private static Method targetMethod;
    private static Class targetClass;

    public static void notifyChanged(Object receiver)
        throws Throwable {
        Class cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                Class loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_preferences.RadioButtonPreference");
                targetClass = loadedClass;
                Method foundMethod = ReflectUtil.findMethod(loadedClass, "notifyChanged", new Class[0], Void.TYPE);
                method = foundMethod;
                foundMethod.setAccessible(true);
                // Stored last, after setAccessible, so a cached Method is always one that has
                // already been made accessible.
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            method.invoke(receiver);
        } catch (InvocationTargetException ite) {
            // Throwing the cause lets a RuntimeException from notifyChanged reach the caller with
            // its original type and stack.
            throw ite.getCause();
        } catch (IllegalAccessException re) {
            throw re.getCause();
        }
    }
}
