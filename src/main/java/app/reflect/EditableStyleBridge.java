/*
 * Runs the static styleEditable(Context, HashMap, Editable, List, HashMap) of the Iconics class
 * through reflection, returning nothing. On the first call it resolves the class and a Method
 * whose parameter list holds HashMap twice, and caches both statically. Every call then passes its
 * five arguments straight through in that order.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Bridge to the static Iconics.styleEditable(Context, HashMap, Editable, List, HashMap).
 */
public class EditableStyleBridge {

    private static Class<?> targetClass;
    private static Method targetMethod;

    /**
     * Argument order must match the parameter list: the first HashMap is map and the last is
     * texts, and swapping them still compiles because all parameters are Object.
     */
    public static void styleEditable(Object context, Object map, Object editable,
            Object positions, Object texts) throws Throwable {
        Class<?> cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                targetClass = cls = FunctionDelegateComparator.classForName("com.mikepenz.iconics.Iconics");
                method = ReflectUtil.findMethod(cls, "styleEditable",
                    new Class[]{
                        FunctionDelegateComparator.classForName("android.content.Context"),
                        FunctionDelegateComparator.classForName("java.util.HashMap"),
                        FunctionDelegateComparator.classForName("android.text.Editable"),
                        FunctionDelegateComparator.classForName("java.util.List"),
                        FunctionDelegateComparator.classForName("java.util.HashMap")
                    },
                    void.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // invoke returns null for a void method, so the result is dropped.
            method.invoke(cls, new Object[]{context, map, editable, positions, texts});
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
