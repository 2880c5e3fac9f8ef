/*
 * Checks whether an advertisement object reports itself unconnected by reflectively calling its
 * no-argument isUnconnected method. The Method is resolved once and cached in a static field. The
 * target's exceptions are unwrapped and reach callers through throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UnconnectedChecker {

    private static Class targetClass;
    private static Method targetMethod;

    public static boolean isUnconnected(Object advertisement) throws Throwable {
        Method method = targetMethod;
        if (method == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.yeEoR2.v0Pjo3");
                // The empty parameter list selects the no-argument isUnconnected. The
                // one-parameter variant is bound separately, in its own cached field.
                method = ReflectUtil.findMethod(targetClass, "isUnconnected", new Class[]{}, boolean.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The boxed Boolean from invoke is unboxed by the cast.
            return (Boolean) method.invoke(advertisement);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
