/*
 * Invokes withIdentifier(long) on a ProfileSettingDrawerItem through reflection and returns the
 * result as Object. The Method is resolved once, by name, the primitive long parameter and an
 * Object return type, then made accessible and cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PrimaryItemIdentifierBridge {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Method method;

    public static Object callWithIdentifier(Object profile, long id) throws Throwable {
        Method method = PrimaryItemIdentifierBridge.method;
        if (method == null) {
            try {
                // The primitive long.class is the parameter type searched for, and invoke unboxes
                // the Long argument to it.
                Class[] params = {long.class};
                Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                Class target = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem");
                PrimaryItemIdentifierBridge.target = target;
                method = ReflectUtil.findMethod(target, "withIdentifier", params, returnType);
                method.setAccessible(true);
                PrimaryItemIdentifierBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return method.invoke(profile, id);
        } catch (InvocationTargetException e) {
            // Passes on the exception that withIdentifier itself threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
