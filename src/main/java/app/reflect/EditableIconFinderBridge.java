/*
 * Calls the static findIconsFromEditable(Editable, HashMap) of IconicsUtils through reflection and
 * returns its result as a raw LinkedList. The class and Method are resolved once and held in
 * static fields. Exceptions raised by the target method are unwrapped from
 * InvocationTargetException and rethrown as they are.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Bridge to the static IconicsUtils.findIconsFromEditable(Editable, HashMap).
 */
public class EditableIconFinderBridge {

    private static Class<?> targetClass;
    /**
     * Null until a lookup finishes; a lookup that throws leaves it null, so the next call tries
     * again.
     */
    private static Method targetMethod;

    public static LinkedList findIconsFromEditable(Object editable, Object map) throws Throwable {
        Class<?> cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                // This is the same IconicsUtils class as IconFinderBridge, but with a separate cache and
                // a method that takes Editable instead of Spanned.
                targetClass = cls = FunctionDelegateComparator.classForName("com.mikepenz.iconics.utils.IconicsUtils");
                method = ReflectUtil.findMethod(cls, "findIconsFromEditable",
                    new Class[]{
                        FunctionDelegateComparator.classForName("android.text.Editable"),
                        FunctionDelegateComparator.classForName("java.util.HashMap")
                    },
                    FunctionDelegateComparator.classForName("java.util.LinkedList"));
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The receiver is ignored for a static method; map is handed over as given, and a null
            // result passes the cast.
            return (LinkedList) method.invoke(cls, new Object[]{editable, map});
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
