/*
 * Calls the static isSystemBarOnBottom(Context) of the class loaded as DrawerUIUtils through
 * reflection and returns its boolean. On the first call the Method is looked up by name, Context
 * parameter and boolean return type, then made accessible and cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SystemBarBridge {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Method method;

    public static boolean isNavBarOnBottom(Object context) throws Throwable {
        Method method = SystemBarBridge.method;
        if (method == null) {
            try {
                Class p0_type = FunctionDelegateComparator.classForName("android.content.Context");
                Class params[] = new Class[1];
                params[0] = p0_type;
                // The primitive boolean.class is the return type searched for.
                Class returnType = boolean.class;
                Class target = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.util.DrawerUIUtils");
                SystemBarBridge.target = target;
                method = ReflectUtil.findMethod(target, "isSystemBarOnBottom", params, returnType);
                method.setAccessible(true);
                SystemBarBridge.method = method;
            } catch (ClassNotFoundException e) {
                // Missing classes become an unchecked NoClassDefFoundError with the loader's
                // message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object arglist[] = new Object[1];
            arglist[0] = context;
            // Static method: the receiver is ignored
            Object ret = method.invoke(SystemBarBridge.target, arglist);
            // invoke boxes the primitive result into a Boolean, which this cast and the return
            // unbox back to boolean.
            return (Boolean) ret;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
