/*
 * Asks a MaterialDrawer AccountHeader for isSelectionListShown by reflection and returns the
 * boolean answer. The no-argument Method is found and cached on the first call. @SneakyThrows lets
 * the rethrown cause escape although the method declares no exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;
import lombok.SneakyThrows;

public class SelectionListChecker {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    @SneakyThrows
    public static boolean invokeIsSelectionListShown(Object target) {
        Method localMethod = cachedMethod;
        if (localMethod == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.AccountHeader");
                localMethod = ReflectUtil.findMethod(targetClass, "isSelectionListShown", new Class[0], boolean.class);
                localMethod.setAccessible(true);
                cachedMethod = localMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // With no arguments, invoke takes only the receiver. The boxed Boolean result is
            // unboxed on return.
            return (Boolean) localMethod.invoke(target);
        } catch(InvocationTargetException e) {
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
