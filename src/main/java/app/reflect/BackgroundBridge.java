/*
 * Calls the static setBackground(View, Drawable) of the class loaded as materialize UIUtils
 * through reflection, passing a view and a drawable typed as Object. The Method is looked up on
 * the first call, made accessible and cached in a static field. Its exceptions are unwrapped and
 * rethrown under the declared Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class BackgroundBridge {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Method method;

    public static void setBackground(Object view, Object drawable) throws Throwable {
        Method method = BackgroundBridge.method;
        if (method == null) {
            try {
                Class p0_type = FunctionDelegateComparator.classForName("android.view.View");
                Class p1_type = FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable");
                Class params[] = new Class[2];
                params[0] = p0_type;
                params[1] = p1_type;
                Class returnType = void.class;
                Class target = FunctionDelegateComparator.classForName("com.mikepenz.materialize.util.UIUtils");
                BackgroundBridge.target = target;
                method = ReflectUtil.findMethod(target, "setBackground", params, returnType);
                method.setAccessible(true);
                // Stored last, so any failure above leaves the cache null and the next call
                // repeats the lookup.
                BackgroundBridge.method = method;
            } catch (ClassNotFoundException e) {
                // A missing class surfaces as an unchecked NoClassDefFoundError that keeps the
                // loader's message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object arglist[] = new Object[2];
            arglist[0] = view;
            arglist[1] = drawable;
            // Static method: the receiver is ignored
            method.invoke(BackgroundBridge.target, arglist);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
