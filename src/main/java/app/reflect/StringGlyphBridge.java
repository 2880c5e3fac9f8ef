package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kPdqT3.bFqKV9.eLGRT9.qXpwv4;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Bridge to qXpwv4.add(String, Typeface), called on the given instance.
 */
public class StringGlyphBridge {

    private static Class<?> targetClass;
    private static Method targetMethod;

    /**
     * Instance call: target is the receiver and must be a qXpwv4, otherwise invoke throws
     * IllegalArgumentException.
     */
    public static qXpwv4 add(Object target, Object str, Object typeface) throws Throwable {
        Class<?> cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                targetClass = cls = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.eLGRT9.qXpwv4");
                // The String parameter type selects this add overload. CharGlyphBridge keeps its
                // own cache for the Character one.
                method = ReflectUtil.findMethod(cls, "add",
                    new Class[]{
                        FunctionDelegateComparator.classForName("java.lang.String"),
                        FunctionDelegateComparator.classForName("android.graphics.Typeface")
                    },
                    FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.eLGRT9.qXpwv4"));
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The result is whatever add returns, cast to qXpwv4. A null result passes the cast.
            return (qXpwv4) method.invoke(target, new Object[]{str, typeface});
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
