/*
 * Calls the add(Character, Typeface) method of an IconicsArrayBuilder through reflection and
 * returns its result as an IconicsArrayBuilder. The class and Method are resolved on the first
 * call and kept in static fields, so later calls go straight to invoke. Exceptions thrown inside
 * add reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.iconics.IconicsArrayBuilder;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Bridge to IconicsArrayBuilder.add(Character, Typeface), called on the given instance.
 */
public class CharGlyphBridge {

    private static Class<?> targetClass;
    /**
     * Stays null until a lookup has fully succeeded, and it is the only field tested to decide
     * whether to look up again.
     */
    private static Method targetMethod;

    /**
     * Instance call on target, which must be a IconicsArrayBuilder. A null target makes invoke throw
     * NullPointerException.
     */
    public static IconicsArrayBuilder add(Object target, Object ch, Object typeface) throws Throwable {
        Class<?> cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                targetClass = cls = FunctionDelegateComparator.classForName("com.mikepenz.iconics.IconicsArrayBuilder");
                method = ReflectUtil.findMethod(cls, "add",
                    new Class[]{
                        FunctionDelegateComparator.classForName("java.lang.Character"),
                        FunctionDelegateComparator.classForName("android.graphics.Typeface")
                    },
                    FunctionDelegateComparator.classForName("com.mikepenz.iconics.IconicsArrayBuilder"));
                method.setAccessible(true);
                // Stored only after setAccessible succeeds, so a lookup that throws leaves the
                // cache empty and the next call retries it.
                targetMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            return (IconicsArrayBuilder) method.invoke(target, new Object[]{ch, typeface});
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
