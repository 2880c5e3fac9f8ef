/*
 * Calls the no-argument getView method of the class loaded as AccountHeader on the given object
 * and returns the View. On the first call the Method is resolved by name and View return type,
 * then made accessible and cached. Later calls only invoke it.
 */
package app.reflect;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ViewBridge {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Method method;

    public static View getView(Object viewHolder) throws Throwable {
        Method method = ViewBridge.method;
        if (method == null) {
            try {
                Class[] params = new Class[0];
                Class returnType = FunctionDelegateComparator.classForName("android.view.View");
                Class target = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.AccountHeader");
                ViewBridge.target = target;
                method = ReflectUtil.findMethod(target, "getView", params, returnType);
                method.setAccessible(true);
                // Cached only after setAccessible, so a failed lookup is retried.
                ViewBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // invoke throws IllegalArgumentException if viewHolder is not an instance of the
            // target class.
            return (View) method.invoke(viewHolder);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
