/*
 * Stores a serial number on an advertisement object by reflectively invoking its
 * setSerialNumber(byte[]) method. The Method is resolved once, matched on one byte-array parameter
 * and a void return, and then reused from a static field. Target exceptions are unwrapped and
 * propagate through throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SerialNumberSetter {

    private static Class targetClass;
    private static Method targetMethod;

    public static void setSerialNumber(Object advertisement, byte[] serialNumber) throws Throwable {
        Method method = targetMethod;
        if (method == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.yeEoR2.v0Pjo3");
                // "[B" loads the byte[] class, giving a parameter list of exactly one byte array.
                method = ReflectUtil.findMethod(targetClass, "setSerialNumber", new Class[]{FunctionDelegateComparator.classForName("[B")}, void.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The explicit Object[] makes the byte array the single argument. A null serialNumber
            // is passed along as null.
            method.invoke(advertisement, new Object[]{serialNumber});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
