/*
 * Fetches the content ViewGroup of a Materialize object by calling its getContent() through
 * reflection, caching the resolved Method after the first successful lookup. Exceptions thrown by
 * getContent itself reach the caller unwrapped.
 */
package app.reflect;

import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContentBridge {

    private static Class targetClass;

    private static Method targetMethod;

    private static ViewGroup call(Object self) throws Throwable {
        Class nativeClass = targetClass;
        Method nativeMethod = targetMethod;
        if (nativeMethod == null) {
            try {
                // The expected return type ViewGroup is resolved through
                // FunctionDelegateComparator.classForName, just like the owner class, so if either
                // is missing the lookup ends in the NoClassDefFoundError below.
                nativeMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialize.Materialize"), "getContent", new Class[]{}, FunctionDelegateComparator.classForName("android.view.ViewGroup"));
                nativeMethod.setAccessible(true);
                targetMethod = nativeMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            return (ViewGroup) nativeMethod.invoke(self);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    public static ViewGroup getContent(Object self) throws Throwable {
        return call(self);
    }
}
