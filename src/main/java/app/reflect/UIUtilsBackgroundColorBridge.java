/*
 * Calls the static setBackground(View, int) of the class loaded as materialize UIUtils through
 * reflection, passing a view and an int. The two-parameter method with a primitive int is found on
 * the first call, made accessible and cached, and later calls reuse it. Its exceptions are
 * rethrown unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class UIUtilsBackgroundColorBridge {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Method method;

    public static void setBackgroundColor(Object view, int color) throws Throwable {
        Method method = UIUtilsBackgroundColorBridge.method;
        if (method == null) {
            try {
                Class p0_type = FunctionDelegateComparator.classForName("android.view.View");
                // Giving int.class as the second parameter type separates this lookup from one
                // with Drawable under the same method name.
                Class p1_type = int.class;
                Class params[] = new Class[2];
                params[0] = p0_type;
                params[1] = p1_type;
                Class returnType = void.class;
                Class target = FunctionDelegateComparator.classForName("com.mikepenz.materialize.util.UIUtils");
                UIUtilsBackgroundColorBridge.target = target;
                method = ReflectUtil.findMethod(target, "setBackground", params, returnType);
                method.setAccessible(true);
                UIUtilsBackgroundColorBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object arglist[] = new Object[2];
            arglist[0] = view;
            // color is boxed to Integer in the argument array, and invoke unboxes it for the int
            // parameter.
            arglist[1] = color;
            // Static method: the receiver is ignored
            method.invoke(UIUtilsBackgroundColorBridge.target, arglist);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
