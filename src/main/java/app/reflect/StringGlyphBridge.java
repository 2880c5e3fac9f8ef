package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.iconics.IconicsArrayBuilder;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Bridge to IconicsArrayBuilder.add(String, Typeface), called on the given instance.
 */
public class StringGlyphBridge {

    private static Class<?> targetClass;
    private static Method targetMethod;

    /**
     * Instance call: target is the receiver and must be a IconicsArrayBuilder, otherwise invoke throws
     * IllegalArgumentException.
     */
    public static IconicsArrayBuilder add(Object target, Object str, Object typeface) throws Throwable {
        Class<?> cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                targetClass = cls = FunctionDelegateComparator.classForName("com.mikepenz.iconics.IconicsArrayBuilder");
                // The String parameter type selects this add overload. CharGlyphBridge keeps its
                // own cache for the Character one.
                method = ReflectUtil.findMethod(cls, "add",
                    new Class[]{
                        FunctionDelegateComparator.classForName("java.lang.String"),
                        FunctionDelegateComparator.classForName("android.graphics.Typeface")
                    },
                    FunctionDelegateComparator.classForName("com.mikepenz.iconics.IconicsArrayBuilder"));
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The result is whatever add returns, cast to IconicsArrayBuilder. A null result passes the cast.
            return (IconicsArrayBuilder) method.invoke(target, new Object[]{str, typeface});
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
