/*
 * Calls setActiveProfile(long, boolean) on a MaterialDrawer AccountHeader through a Method that is
 * found once and then cached in a static field. Both parameters are primitives, so their types
 * need no class-name lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the (long, boolean) overload of setActiveProfile on AccountHeader. ProfileActivatorById calls the
 * overload that takes a kJKMq2 instead.
 */
public class ProfileActivator {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    public static void invokeSetActiveProfile(Object target, long id, boolean value) throws Throwable {
        Method localMethod = cachedMethod;
        if (localMethod == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.AccountHeader");
                localMethod = ReflectUtil.findMethod(targetClass, "setActiveProfile", new Class[]{long.class,boolean.class}, void.class);
                localMethod.setAccessible(true);
                cachedMethod = localMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // id and value are boxed to Long and Boolean for the argument array and unboxed by
            // invoke to match the primitive parameters. The void result is discarded.
            localMethod.invoke(target, new Object[]{id,value});
        } catch(InvocationTargetException e) {
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
