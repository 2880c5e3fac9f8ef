/*
 * Invokes setDrawer on an instance of the class named kPdqT3.bFqKV9.ftgmD6.bDf9X7, passing one
 * argument whose declared parameter type is kPdqT3.bFqKV9.ftgmD6.fS3In7. The void method is looked
 * up once, made accessible and cached in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DrawerBridge {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Method method;

    public static void setDrawer(Object instance, Object drawer) throws Throwable {
        Method method = DrawerBridge.method;
        if (method == null) {
            try {
                Class p0_type = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.fS3In7");
                Class params[] = new Class[1];
                params[0] = p0_type;
                Class returnType = void.class;
                Class target = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bDf9X7");
                DrawerBridge.target = target;
                method = ReflectUtil.findMethod(target, "setDrawer", params, returnType);
                method.setAccessible(true);
                // Cached only after setAccessible, so a failed lookup is retried on the next call.
                DrawerBridge.method = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            method.invoke(instance, drawer);
        } catch (InvocationTargetException e) {
            // Rethrows what setDrawer itself threw rather than the InvocationTargetException
            // wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
