/*
 * Adds a UUID to an advertisement object by reflectively calling its addUUID method. The Method is
 * found once, matched on a single java.util.UUID parameter and a void return, and then cached in a
 * static field. Exceptions thrown by addUUID are unwrapped and reach callers through throws
 * Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UuidAdder {

    private static Class targetClass;
    private static Method targetMethod;

    public static void addUuid(Object advertisement, Object uuid) throws Throwable {
        Method method = targetMethod;
        if (method == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.yeEoR2.v0Pjo3");
                // The method name is matched exactly as addUUID, with one UUID parameter.
                method = ReflectUtil.findMethod(targetClass, "addUUID", new Class[]{FunctionDelegateComparator.classForName("java.util.UUID")}, void.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // uuid is passed as the single argument. A value that is not a UUID makes invoke throw
            // IllegalArgumentException.
            method.invoke(advertisement, uuid);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
