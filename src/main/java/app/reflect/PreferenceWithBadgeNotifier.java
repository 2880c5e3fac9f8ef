/*
 * Triggers notifyChanged on a badge-carrying preference object through reflection. The no-argument
 * void method is looked up once and cached in a static field. Any exception thrown by
 * notifyChanged is rethrown as itself.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PreferenceWithBadgeNotifier {
    private static Method targetMethod;
    private static Class targetClass;

    public static void notifyChanged(Object receiver)
        throws Throwable {
        Class cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                Class loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_preferences.PreferenceWithBadge");
                targetClass = loadedClass;
                // The lookup uses an empty parameter array and a void return, so only the
                // zero-argument form is requested.
                Method foundMethod = ReflectUtil.findMethod(loadedClass, "notifyChanged", new Class[0], Void.TYPE);
                method = foundMethod;
                foundMethod.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // A null receiver makes Method.invoke throw NullPointerException straight to the
            // caller.
            method.invoke(receiver);
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException re) {
            throw re.getCause();
        }
    }
}
