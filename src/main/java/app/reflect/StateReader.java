/*
 * Reads an int state from an advertisement object by reflectively calling its no-argument getState
 * method. The Method is looked up on the first call and kept in a static field. Exceptions from
 * getState come back unwrapped through throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StateReader {

    private static Class targetClass;
    private static Method targetMethod;

    public static int getState(Object advertisement) throws Throwable {
        Method method = targetMethod;
        // The lookup runs only until the first success, and is retried if it throws.
        if (method == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.yeEoR2.v0Pjo3");
                method = ReflectUtil.findMethod(targetClass, "getState", new Class[]{}, int.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // invoke returns the int boxed, and the cast unboxes it. A null advertisement makes
            // invoke throw NullPointerException.
            return (Integer) method.invoke(advertisement);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
