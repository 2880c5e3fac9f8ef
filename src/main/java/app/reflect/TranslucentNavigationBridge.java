/*
 * Calls setTranslucentNavigationFlag on UIUtils by reflection with an Activity and a boolean. The
 * Method is looked up once by name, parameter types and void return type, then cached in a static
 * field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TranslucentNavigationBridge {
    private static Class clazz;
    private static Method method;

    public static void setTranslucentNavigation(Object param1, boolean param2) throws Throwable {
        Method method = TranslucentNavigationBridge.method;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[2];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.app.Activity");
                parameterTypes[1] = Boolean.TYPE;

                clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialize.util.UIUtils");
                method = ReflectUtil.findMethod(clazz, "setTranslucentNavigationFlag", parameterTypes, Void.TYPE);

                method.setAccessible(true);
                TranslucentNavigationBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object[] args = new Object[2];

            args[0] = param1;
            // param2 is boxed to Boolean here, and invoke unboxes it to fill the boolean
            // parameter.
            args[1] = param2;
            // clazz fills the receiver slot, which invoke ignores for a static method; the null
            // result of a void call is discarded.
            method.invoke(clazz, args);
            return;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
