/*
 * Sets a name on an advertisement object by reflectively calling its setName(String) method. The
 * Method is resolved on first use and cached in a static field. The setter's own exceptions are
 * unwrapped and propagate through the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NameSetter {

    private static Class targetClass;
    private static Method targetMethod;

    public static void setName(Object advertisement, Object name) throws Throwable {
        Method method = targetMethod;
        if (method == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.yeEoR2.v0Pjo3");
                // Loading String by name here builds the single-parameter signature matched by the
                // lookup.
                method = ReflectUtil.findMethod(targetClass, "setName", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, void.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // name is passed straight through as the one vararg. A non-String value makes invoke
            // throw IllegalArgumentException, which is not caught here.
            method.invoke(advertisement, name);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
