/*
 * Reads the Context held by an EncryptedSettings object by reflectively calling its no-argument
 * getAppContext method. The lookup and the cached Method work as in the other readers. It declares
 * throws Throwable, so lookup errors and the getter's own exceptions pass straight to the caller.
 */
package app.reflect;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EncryptedSettingsContextGetter {
    private static Class targetClass;
    /**
     * Set once the Method is found and made accessible. Until then each call repeats the lookup.
     */
    private static Method cachedMethod;

    public static Context currentAppContext(Object settings) throws Throwable {
        Class cls = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class returnType = FunctionDelegateComparator.classForName("android.content.Context");
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.EncryptedSettings");
                method = ReflectUtil.findMethod(
                        targetClass, "getAppContext", new Class[]{},
                        returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // Not inside another try, so this NoClassDefFoundError goes directly to the
                // caller.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The settings argument is the receiver and must be an EncryptedSettings instance, or
            // invoke throws IllegalArgumentException.
            return (Context) method.invoke(settings);
        } catch (InvocationTargetException e) {
            // Rethrowing the cause means callers see the getter's exception itself.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
