/*
 * Calls withIdentifier(long) on a ProfileDrawerItem through reflection and returns the result as
 * Object. The first call loads the class and finds the method by name, primitive long parameter
 * and Object return type. It opens the method with setAccessible and caches it, so later calls go
 * straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SecondaryItemIdentifierBridge {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Method method;

    public static Object callWithIdentifier(Object secondaryItem, long identifier) throws Throwable {
        Method method = SecondaryItemIdentifierBridge.method;
        if (method == null) {
            try {
                Class[] params = {long.class};
                Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                Class target = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.model.ProfileDrawerItem");
                SecondaryItemIdentifierBridge.target = target;
                method = ReflectUtil.findMethod(target, "withIdentifier", params, returnType);
                method.setAccessible(true);
                SecondaryItemIdentifierBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // identifier is boxed to Long for invoke, which unboxes it back to the long parameter.
            return method.invoke(secondaryItem, identifier);
        } catch (InvocationTargetException e) {
            // Rethrows the target's own exception, not the wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
